/*
 * Reads the intro slides of an opening.xml file into a list, using the platform DOM parser. parse
 * makes one IntroSlide for each slide element, in document order, taking its image, title and
 * caption attributes. size and get then read the list.
 */
package com.ralsavia.reader.model.intro;

import com.ralsavia.reader.util.debug.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The slides of a content directory's opening.xml, each a {@code <slide image="" title="" caption=""/>}.
 */
public class IntroSlideList {

    private final List<IntroSlide> slides = new ArrayList<>();

    /**
     * A file that cannot be read gives an empty list.
     */
    public static IntroSlideList parse(File file) {
        IntroSlideList list = new IntroSlideList();
        try {
            // getElementsByTagName finds slide elements at any depth, not only direct children of
            // the root.
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getElementsByTagName("slide");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element slide = (Element) nodes.item(i);
                list.slides.add(new IntroSlide(slide.getAttribute("image"), slide.getAttribute("title"),
                        slide.getAttribute("caption")));
            }
        } catch (Exception e) {
            // Any failure, from a missing file to malformed XML, is logged, and the list is
            // returned as it stands, usually empty.
            Logger.e("Cannot read " + file + ": " + e.getMessage());
        }
        return list;
    }

    public int size() {
        return slides.size();
    }

    public IntroSlide get(int index) {
        // The index must be from 0 to size() - 1; any other index throws
        // IndexOutOfBoundsException.
        return slides.get(index);
    }
}
