package androidx.media3.exoplayer.trackselection;

import app.selmemex.task.InitGamesTask;

/**
 * Shared listener of several tasks, chosen by id (a); b is the object it reports to.
 * Id 12: the game-list init task of the main screen; the task itself reads b (the MainPresenter).
 */
public final class o_2 implements InitGamesTask.Listener {
    public final int a;
    public final Object b;

    public o_2(Object b, int a) {
        this.a = a;
        this.b = b;
    }
}
