// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves: it keeps the kits it was started
// with, so that a kit's getInstance() can tell whether it was started.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Fabric {
    private static final List<Kit> KITS = new CopyOnWriteArrayList<>();

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        KITS.addAll(Arrays.asList(kits));
    }

    /** The started kit of that type, or null. */
    public static <T extends Kit> T getKit(Class<T> type) {
        for (Kit kit : KITS) {
            if (type.isInstance(kit)) {
                return type.cast(kit);
            }
        }
        return null;
    }
}
