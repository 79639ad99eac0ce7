/*
 * Glide model-loader factory for Uri models whose data type is given when the factory is built. It
 * asks Glide for File and Uri loaders of that same data type and passes both, with the type, to
 * QMediaStoreUriLoader.
 */
package app.media.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.QMediaStoreUriLoader;

import java.io.File;

public abstract class MediaStoreUriLoaderFactory implements ModelLoaderFactory<Uri, Object> {

    private final Context context;
    private final Class<Object> dataClass;

    public MediaStoreUriLoaderFactory(Context context, Class<Object> dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, Object> build(@NonNull MultiModelLoaderFactory multiFactory) {
        // Glide calls this while it assembles its registry. Both delegate loaders come from
        // multiFactory and are keyed on dataClass, so every loader involved produces the same data
        // type.
        return new QMediaStoreUriLoader<>(context, multiFactory.build(File.class, dataClass),
                multiFactory.build(Uri.class, dataClass), dataClass);
    }

    @Override
    public void teardown() {
        // Do nothing.
    }
}
