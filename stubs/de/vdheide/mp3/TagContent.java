/*
 * Stand-in for the TagContent class of the de.vdheide.mp3 ID3 tag library, which no package
 * registry serves. It holds only the members that this program calls.
 */
package de.vdheide.mp3;

/**
 * The content of one ID3 frame.
 */
public class TagContent {
    private String type;
    private String text;

    /**
     * @param type the ID3v2 frame id
     * @param text the frame's text, or null when the file has no such frame
     */
    TagContent(String type, String text) {
        this.type = type;
        this.text = (text == null) ? "" : text;
    }

    /**
     * @return the ID3v2 frame id that the content comes from
     */
    public String getType() {
        return type;
    }

    /**
     * @return the frame's text, empty when the file has no such frame
     */
    public String getTextContent() {
        return text;
    }
}
