/*
 * A Robolectric shadow: the app's call to the one-argument Fresco.initialize goes to the real
 * two-argument overload with a config built here.
 */
package com.velveria.android.testsupport;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host has no native image code: Fresco keeps images on the heap and decodes in Java. */
@Implements(value = Fresco.class, isInAndroidSdk = false)
public class ShadowFresco {
    @Implementation
    public static void initialize(Context context) {
        // Only the one-argument overload is shadowed, so this call to the two-argument one reaches
        // Fresco's real code instead of recursing.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .experiment().setNativeCodeDisabled(true).build());
    }
}
