/*
 * Wraps the activity_home layout's views in typed fields. The inflate overloads inflate the layout
 * and hand its root to bind, which finds the four required children by id and only then calls the
 * private constructor; a missing child makes bind throw, so a returned binding holds a found view
 * in each view field.
 */
package app.torralio.aquatime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.torralio.aquatime.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSetAlarm;

  @NonNull
  public final EditText editInterval;

  @NonNull
  public final TextView textEndTime;

  @NonNull
  public final TextView textStartTime;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSetAlarm,
      @NonNull EditText editInterval, @NonNull TextView textEndTime,
      @NonNull TextView textStartTime) {
    this.rootView = rootView;
    this.btnSetAlarm = btnSetAlarm;
    this.editInterval = editInterval;
    this.textEndTime = textEndTime;
    this.textStartTime = textStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so a given parent still supplies layout params;
    // passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the view that was missing; lookups stop at
    // the first miss.
    missingId: {
      id = R.id.btnSetAlarm;
      Button btnSetAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnSetAlarm == null) {
        break missingId;
      }

      id = R.id.editInterval;
      EditText editInterval = ViewBindings.findChildViewById(rootView, id);
      if (editInterval == null) {
        break missingId;
      }

      id = R.id.textEndTime;
      TextView textEndTime = ViewBindings.findChildViewById(rootView, id);
      if (textEndTime == null) {
        break missingId;
      }

      id = R.id.textStartTime;
      TextView textStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textStartTime == null) {
        break missingId;
      }

      return new ActivityHomeBinding((RelativeLayout) rootView, btnSetAlarm, editInterval,
          textEndTime, textStartTime);
    }
    // For example, a missing textEndTime yields the message "Missing required view with ID:
    // app.torralio.aquatime:id/textEndTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
