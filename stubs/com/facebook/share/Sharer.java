// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook.share;

public interface Sharer {
    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
