// Stand-in for SVGAPlayer (com.opensource.svgaplayer), which no registry here serves.
// Holds the asset a parser read. The stand-in does not interpret the movie; every entity plays
// FRAMES frames at FPS frames a second.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    static final int FPS = 20;
    static final int FRAMES = 20;

    private final String name;
    private final byte[] data;

    SVGAVideoEntity(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return FRAMES;
    }
}
