package com.ralsavia.reader.model.intro;

/**
 * One slide of the intro: an image, relative to the content directory, with its title and caption.
 */
public class IntroSlide {

    private final String imagePath;
    private final String title;
    private final String caption;

    IntroSlide(String imagePath, String title, String caption) {
        this.imagePath = imagePath;
        this.title = title;
        this.caption = caption;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getCaption() {
        return caption;
    }
}
