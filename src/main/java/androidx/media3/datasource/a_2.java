/*
 * Callable whose work is chosen by the integer given at construction. Case 0 decodes a byte array
 * through DataSourceBitmapLoader.c, case 1 persists a marked user id, and any other case reads the
 * "firebase" entry from a config component.
 */
package androidx.media3.datasource;

import remoteconfig.ConfigComponent;

import java.util.concurrent.Callable;

import metadata.UserMetadata;

public final class a_2 implements Callable {
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.a) {
            case 0:
                return DataSourceBitmapLoader.c((byte[]) this.b);
            case 1:
                UserMetadata userMetadata = (UserMetadata) this.b;
                boolean changed;
                String reference;
                // The mark is read and cleared inside one synchronized block, so a second call
                // finds it unmarked and writes nothing.
                synchronized (userMetadata.userId) {
                    changed = false;
                    if (userMetadata.userId.isMarked()) {
                        reference = userMetadata.userId.getReference();
                        userMetadata.userId.set(reference, false);
                        changed = true;
                    } else {
                        reference = null;
                    }
                }
                // The write runs after the lock is released, so the lock covers only the flag
                // check and its reset.
                if (changed) {
                    userMetadata.store.writeUserId(userMetadata.sessionId, reference);
                }
                return null;
            default:
                ConfigComponent configComponent = (ConfigComponent) this.b;
                return configComponent.get("firebase");
        }
    }
}
