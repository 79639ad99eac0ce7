/*
 * Callable wrapping one of two DivStateDatabase static calls on a database and key, so the call
 * can be submitted to an executor. As a raw Callable it returns that call's result as a plain
 * Object.
 */
package app.state.tasks;

import com.yandex.div.state.DivStateDatabase;

import java.util.concurrent.Callable;

public final class DivStateDatabaseCallable implements Callable {
    public final int opcode;
    public final DivStateDatabase database;
    public final String key;

    public DivStateDatabaseCallable(DivStateDatabase database, String key, int opcode) {
        this.opcode = opcode;
        this.database = database;
        this.key = key;
    }

    @Override
    public final Object call() {
        // Opcode 0 returns the result of b. Every other opcode returns the result of a.
        switch (opcode) {
            case 0:
                return DivStateDatabase.b(database, key);
            default:
                return DivStateDatabase.a(database, key);
        }
    }
}
