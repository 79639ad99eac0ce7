/*
 * Host callbacks from the configuration dialog: add a new widget, or refresh or remove one by its
 * list position.
 */
package com.meldaro.kids.breastfeeding.main.widgets.data.support.config;

import androidx.annotation.NonNull;

import com.meldaro.kids.breastfeeding.main.widgets.data.MainWidget;

public interface WidgetChangeListener {
  void onAddMainWidget(@NonNull MainWidget mainWidget);
  void updateWidget(int position);
  void deleteWidget(int position);
}
