/*
 * Holds one marked region of a page: its bounds, link URL, type, title, media source and display
 * flags. The URL is normalised once, at construction. Equality compares toString output, which
 * covers only bounds, URL, type and title, and PPPage's removal methods depend on this. Media kind
 * and playability are derived from the URL, and for playability also from the type.
 */
package com.ralsavia.reader.model.issue;

import android.graphics.Rect;
import android.text.TextUtils;

import com.ralsavia.reader.model.Alignment;
import com.ralsavia.reader.util.AppPaths;

public final class PPAnnotation {

	final String baseUrl = "http://video.example/tv/file/";
	private final Rect bounds;
	private final String url;
	private final String type;
	private final String title;
	private final String mediaSource;
	private final int index;
	private boolean visible = true;
	private final Alignment alignment;
	private final String data;
	private boolean active = false;
	
	public PPAnnotation(Rect bounds, String url, String mediaSource, String title, String type, String data, int index, boolean visible, boolean active, Alignment alignment) {
		this.bounds = bounds;
        this.index = index;
        this.url = normalizeUrl(url);
        this.mediaSource = mediaSource;
        this.title = title;
        this.type = type;
        this.visible = visible;
        this.alignment = alignment;
        this.data = data;
        this.active = active;
	}
	
	// Rewrites ".mpv" video URLs under the base URL to their ".mp4" form
	private String normalizeUrl(String url) {
		String newUrl = url;
		if (url != null) {
			int urlPatternLength = baseUrl.length();
	        if (url.startsWith(baseUrl) && url.endsWith(".mpv")) {            
	            // Keeps the base URL plus the next eight characters, then appends the last path
	            // segment without ".mpv" and adds ".mp4"; base + "1234567/x/clip.mpv" becomes base
	            // + "1234567/clip.mp4".
	            newUrl = String.format("%s%s.mp4", url.substring(0, (urlPatternLength + 8)), url.substring(url.lastIndexOf("/") + 1, (url.length() - 4)));
	        }
		}
        return newUrl;
    }

	public Rect getBounds() {
		return bounds;
	}

	public String getUrl() {
		return url;
	}
	
	public boolean hasMedia(){
		return !TextUtils.isEmpty(mediaSource);
	}
	
	public String getType(){
		return type;
	}
	
	public boolean isActive() {
		return active;
	}

	@Override
	public String toString() {
        return (new StringBuilder("PPAnnotation - V='")).append(bounds.toString()).
                append("' U='").append(url).
                append("' M='").append(type).
                append("' T='").append(title).append("'").toString();
    }

	@Override
	public boolean equals(Object o) {
		// Parsed as (same object or not a PPAnnotation) ? identity : compare strings, so a
		// different PPAnnotation is equal when its bounds, URL, type and title match, regardless
		// of index, flags, alignment, data or media source.
		return super.equals(o) || (!(o instanceof PPAnnotation)) ? super.equals(o) : o.toString().equals(this.toString());
	}

	@Override
	public int hashCode() {
		// constant, since equality is decided by toString()
		return 1;
	}
	
	public int getIndex() {
		return index;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public Alignment getAlignment() {
		return alignment;
	}

	public String getData() {
		return data;
	}
	
	public String getMediaKind() {
		String mediaKind = "";
		// Video is checked before gallery and audio; a URL matching none of them gives an empty
		// string.
		if(AppPaths.isVideo(url))
			mediaKind = "video";
		else if( AppPaths.isGallery(url) )
			mediaKind = "gallery";
		else if( AppPaths.isAudio(url) )
			mediaKind  = "audio";
        
		return mediaKind;
	}

	/*
	 * Playable when the URL points to a video or a gallery, or when the type
	 * contains "gallery", "video" or "onlinevideo".
	 */
    public boolean isPlayable() {
        // Audio URLs do not count here, although getMediaKind recognises them.
        boolean isUrlMarina = (
        		url != null &&
        		(AppPaths.isVideo(url) ||
                AppPaths.isGallery(url)));

        boolean isTypeMarina = (type != null && (type.contains("gallery") || type.contains("video") || type.contains("onlinevideo")));
        boolean isPlayableMarina = (isUrlMarina || isTypeMarina);
        
        return isPlayableMarina;
    }

}
