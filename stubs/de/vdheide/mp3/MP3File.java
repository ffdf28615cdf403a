/*
 * Stand-in for the MP3File class of the de.vdheide.mp3 ID3 tag library, which no package
 * registry serves. It holds only the members that this program calls, and hands the reading of the
 * tags on to mp3agic (com.mpatric:mp3agic).
 */
package de.vdheide.mp3;

import com.mpatric.mp3agic.ID3Wrapper;
import com.mpatric.mp3agic.ID3v2;
import com.mpatric.mp3agic.ID3v2FrameSet;
import com.mpatric.mp3agic.ID3v2Frame;
import com.mpatric.mp3agic.ID3v2TextFrameData;
import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.IOException;

/**
 * An MP3 file's ID3 tags. A frame that the file does not have gives empty content.
 */
public class MP3File {
    private ID3Wrapper tags;

    /**
     * Reads the file's ID3v1 and ID3v2 tags.
     * @param path the file to read
     */
    public MP3File(String path) throws IOException, UnsupportedTagException, InvalidDataException {
        Mp3File file = new Mp3File(path);
        tags = new ID3Wrapper(file.getId3v1Tag(), file.getId3v2Tag());
    }

    public TagContent getTitle() {
        return new TagContent("TIT2", tags.getTitle());
    }

    public TagContent getArtist() {
        return new TagContent("TPE1", tags.getArtist());
    }

    public TagContent getAlbum() {
        return new TagContent("TALB", tags.getAlbum());
    }

    /**
     * @return the length in milliseconds that the ID3v2 TLEN frame gives
     */
    public TagContent getLengthInTag() throws InvalidDataException {
        ID3v2 v2 = tags.getId3v2Tag();
        ID3v2FrameSet frames = (v2 == null) ? null : (ID3v2FrameSet) v2.getFrameSets().get("TLEN");
        if (frames == null) {
            return new TagContent("TLEN", null);
        }
        ID3v2Frame frame = (ID3v2Frame) frames.getFrames().get(0);
        ID3v2TextFrameData data = new ID3v2TextFrameData(frame.hasUnsynchronisation(), frame.getData());
        return new TagContent("TLEN", data.getText().toString());
    }
}
