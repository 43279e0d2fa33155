/*
 * Binds the time_dialog layout, whose RelativeLayout root holds cancel and submit buttons, an
 * interval field and start and end time labels. bind looks up five children by id and takes the
 * root itself as rlMain, then builds the binding; inflate goes through bind too. Any missing child
 * stops bind with a NullPointerException naming that child's resource, so rlMain and getRoot()
 * refer to the same view.
 */
package app.torralio.aquatime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.torralio.aquatime.R;

public final class TimeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final EditText etInterval;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final AppCompatTextView tvEndTime;

  @NonNull
  public final AppCompatTextView tvStartTime;

  /**
   * rootView and rlMain receive the same object from bind, so both fields point at the root.
   */
  private TimeDialogBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnSubmit, @NonNull EditText etInterval,
      @NonNull RelativeLayout rlMain, @NonNull AppCompatTextView tvEndTime,
      @NonNull AppCompatTextView tvStartTime) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etInterval = etInterval;
    this.rlMain = rlMain;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here and added to parent below only when attachToParent is true, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.time_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order; id keeps the last id tried so the error after the block
    // names the view that was absent.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etInterval;
      EditText etInterval = ViewBindings.findChildViewById(rootView, id);
      if (etInterval == null) {
        break missingId;
      }

      // rlMain is the layout's root view itself
      RelativeLayout rlMain = (RelativeLayout) rootView;

      // The rlMain step needs no id, so id is only reassigned here for tvEndTime.
      id = R.id.tvEndTime;
      AppCompatTextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      return new TimeDialogBinding((RelativeLayout) rootView, btnCancel, btnSubmit, etInterval,
          rlMain, tvEndTime, tvStartTime);
    }
    // For a missing tvStartTime the thrown message is "Missing required view with ID:
    // app.torralio.aquatime:id/tvStartTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
