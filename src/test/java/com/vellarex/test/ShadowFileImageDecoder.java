package com.vellarex.test;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowNativeImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Test host: Robolectric 4.18.1's legacy-graphics ImageDecoder lacks SDK 35's nCreate(FileDescriptor, long, boolean,
 * Source), which ImageView.setImageURI reaches for a file (a photo picked into UploadImageView), so it answered no
 * decoder. This reads the file as a stream, as the legacy shadow reads the other sources; native graphics keep theirs.
 */
@Implements(value = ImageDecoder.class, shadowPicker = ShadowFileImageDecoder.Picker.class)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), null, src);
    }

    public static final class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowFileImageDecoder.class, ShadowNativeImageDecoder.class);
        }
    }
}
