/*
 * Runs one of two background jobs chosen by which constructor built it: with a Baby it deletes
 * that baby from the remote source and, on success, locally; with a listener it builds the main
 * screen's widget list and hands it to that listener on the main thread. The target field holds
 * either the Baby or the listener, so type decides how it is cast.
 */
package app.sync;

import android.os.AsyncTask;

import androidx.core.util.Consumer;

import com.meldaro.kids.breastfeeding.entities.db.Baby;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;
import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidgetTypes;
import com.meldaro.kids.breastfeeding.storages.DataRepository;

import java.util.ArrayList;
import java.util.List;

public final class MainWidgetsLoadTask extends AsyncTask {
    // 0: deletes a baby remotely, 1: loads the main widgets
    public final int type;

    public final DataRepository repository;
    public final Object target;

    public MainWidgetsLoadTask(DataRepository dataRepository, Consumer<List> listener) {
        this.type = 1;
        this.repository = dataRepository;
        this.target = listener;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.type) {
            case 0:
                return this.repository.remoteDataSource.deleteBabyById(((Baby) this.target).remoteId);
            default:
                // The events controller is always first and the add-new widget always last; with
                // two stored widgets the list holds four entries.
                ArrayList widgets = new ArrayList();
                MainWidget mainWidget = new MainWidget(MainWidgetTypes.WIDGET_EVENTS_CONTROLLER);
                widgets.add(mainWidget);
                widgets.addAll(this.repository.getAllSortedWidgets());
                widgets.add(new MainWidget(MainWidgetTypes.WIDGET_ADD_NEW));
                return widgets;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) obj;
                // A failed remote delete sets the unsynced-data flag and leaves the local baby in
                // place; success clears the flag and removes the baby locally by its local id.
                this.repository.breastFeedingSettings.setHasUnsyncedData(!bool.booleanValue());
                if (bool.booleanValue()) {
                    this.repository.localDataSource.deleteBabyById(((Baby) this.target).id);
                    return;
                }
                return;
            default:
                List list = (List) obj;
                ((Consumer<List>) this.target).accept(list);
                return;
        }
    }

    public MainWidgetsLoadTask(DataRepository dataRepository, Baby baby) {
        this.type = 0;
        this.repository = dataRepository;
        this.target = baby;
    }
}
