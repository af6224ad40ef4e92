// Stand-in for chatkit's ImageLoader (com.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
