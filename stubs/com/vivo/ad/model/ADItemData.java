package com.vivo.ad.model;

/**
 * Stand-in for the vivo ad SDK's ad item: it holds the material and the video it is given, either
 * of which may be null.
 */
public class ADItemData {
    private final Material material;
    private final Video video;

    public ADItemData(Material material, Video video) {
        this.material = material;
        this.video = video;
    }

    public Material getAdMaterial() {
        return material;
    }

    public Video getVideo() {
        return video;
    }

    public static class Material {
        private final String id;

        public Material(String id) {
            this.id = id;
        }

        /** The material's id. */
        public String f() {
            return id;
        }
    }

    public static class Video {
        private final String videoId;

        public Video(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
