// Stand-in for the album picker's image loader type (the library is not served); this stand-in lists names and loads no images.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
