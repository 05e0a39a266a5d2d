/*
 * Holds seventeen child views of a page whose root is a LinearLayout. They fall into three parts:
 * the record's own fields and photo list, a reply list below a divider, and an input group with a
 * text box, counters, a photo picker list and a submit view. inflate builds the tree from
 * mine_customer_service_feedback_record_detail_activity and hands it to bind. bind looks up every
 * child by id and throws on the first one that is missing, so a returned instance has every field
 * set and non-null. The fields are final and only the private constructor assigns them.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.widget.DynamicHbTextView;
import com.pridatra.mine.R;

/** Binding of a feedback record's page (MineCustomerServiceFeedbackDetailActivity): the record, the replies, and the form to add to it. */
public final class MineCustomerServiceFeedbackRecordDetailActivityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvFeedbackId;

    @NonNull
    public final TextView tvFeedbackType;

    /**
     * Typed as DynamicHbTextView rather than TextView, so callers can use that class's own methods
     * without a cast. The lookup in bind must return that type.
     */
    @NonNull
    public final DynamicHbTextView tvStatus;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvFeedbackContent;

    @NonNull
    public final RecyclerView rvPhotos;

    /**
     * Declared as a plain View because nothing beyond View is needed from it. Its lookup works for
     * any view type the layout uses under feedback_detail_line1.
     */
    @NonNull
    public final View line1;

    /**
     * Holds the view with id feedback_detail_reply_title. When editing the layout, match it by
     * that id rather than by the field name.
     */
    @NonNull
    public final TextView tvReplyContent;

    @NonNull
    public final RecyclerView rvReplyContent;

    /**
     * The LinearLayout with id feedback_detail_continue. It is kept as a group so its children can
     * be shown or hidden together through this one reference.
     */
    @NonNull
    public final LinearLayout groupContinue;

    /**
     * The EditText with id feedback_detail_edit. It is the only editable text view in this
     * binding.
     */
    @NonNull
    public final EditText editProblemDesc;

    @NonNull
    public final TextView tvDescCount;

    @NonNull
    public final RecyclerView rvSelectPhotos;

    @NonNull
    public final TextView tvPhotoCount;

    /**
     * The LinearLayout with id feedback_detail_bottom, kept as a group in the same way as
     * groupContinue.
     */
    @NonNull
    public final LinearLayout groupBottom;

    /**
     * A TextView rather than a Button, so any click handling is attached to a TextView.
     */
    @NonNull
    public final TextView btnSubmit;

    /**
     * bind passes the arguments by position in this exact order. Many of them share the type
     * TextView, so swapping two compiles without error but puts the wrong view into a field.
     */
    private MineCustomerServiceFeedbackRecordDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFeedbackId, @NonNull TextView tvFeedbackType, @NonNull DynamicHbTextView tvStatus, @NonNull TextView tvCreateTime, @NonNull TextView tvEmail, @NonNull TextView tvFeedbackContent, @NonNull RecyclerView rvPhotos, @NonNull View line1, @NonNull TextView tvReplyContent, @NonNull RecyclerView rvReplyContent, @NonNull LinearLayout groupContinue, @NonNull EditText editProblemDesc, @NonNull TextView tvDescCount, @NonNull RecyclerView rvSelectPhotos, @NonNull TextView tvPhotoCount, @NonNull LinearLayout groupBottom, @NonNull TextView btnSubmit) {
        this.rootView = rootView;
        this.tvFeedbackId = tvFeedbackId;
        this.tvFeedbackType = tvFeedbackType;
        this.tvStatus = tvStatus;
        this.tvCreateTime = tvCreateTime;
        this.tvEmail = tvEmail;
        this.tvFeedbackContent = tvFeedbackContent;
        this.rvPhotos = rvPhotos;
        this.line1 = line1;
        this.tvReplyContent = tvReplyContent;
        this.rvReplyContent = rvReplyContent;
        this.groupContinue = groupContinue;
        this.editProblemDesc = editProblemDesc;
        this.tvDescCount = tvDescCount;
        this.rvSelectPhotos = rvSelectPhotos;
        this.tvPhotoCount = tvPhotoCount;
        this.groupBottom = groupBottom;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineCustomerServiceFeedbackRecordDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineCustomerServiceFeedbackRecordDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout parameters here. Attaching happens separately
        // on the next lines, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.mine_customer_service_feedback_record_detail_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineCustomerServiceFeedbackRecordDetailActivityBinding bind(@NonNull View rootView) {
        // The lookups run in the order of the fields. That order matters only for which id is
        // reported: if both feedback_detail_id and feedback_detail_email are missing, the message
        // names feedback_detail_id and the later lookups never run.
        TextView tvFeedbackId = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_id);
        if (tvFeedbackId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_id));
        }
        TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_type);
        if (tvFeedbackType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_type));
        }
        DynamicHbTextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_status);
        if (tvStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_status));
        }
        TextView tvCreateTime = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_create_time);
        if (tvCreateTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_create_time));
        }
        TextView tvEmail = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_email);
        if (tvEmail == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_email));
        }
        TextView tvFeedbackContent = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_content);
        if (tvFeedbackContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_content));
        }
        RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_photos);
        if (rvPhotos == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_photos));
        }
        // findChildViewById is generic, so a View is returned here whatever the actual type is.
        // The typed lookups above fail with a ClassCastException if the layout puts a different
        // class under their ids.
        View line1 = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_line1);
        if (line1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_line1));
        }
        TextView tvReplyContent = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_reply_title);
        if (tvReplyContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_reply_title));
        }
        RecyclerView rvReplyContent = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_replies);
        if (rvReplyContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_replies));
        }
        LinearLayout groupContinue = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_continue);
        if (groupContinue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_continue));
        }
        EditText editProblemDesc = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_edit);
        if (editProblemDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_edit));
        }
        TextView tvDescCount = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_desc_count);
        if (tvDescCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_desc_count));
        }
        RecyclerView rvSelectPhotos = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_select_photos);
        if (rvSelectPhotos == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_select_photos));
        }
        TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_photo_count);
        if (tvPhotoCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_photo_count));
        }
        LinearLayout groupBottom = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_bottom);
        if (groupBottom == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_bottom));
        }
        TextView btnSubmit = ViewBindings.findChildViewById(rootView, R.id.feedback_detail_submit);
        if (btnSubmit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_detail_submit));
        }
        // Reached only when all seventeen lookups are non-null. The cast then requires the layout
        // root to be a LinearLayout.
        return new MineCustomerServiceFeedbackRecordDetailActivityBinding((LinearLayout) rootView, tvFeedbackId, tvFeedbackType, tvStatus, tvCreateTime, tvEmail, tvFeedbackContent, rvPhotos, line1, tvReplyContent, rvReplyContent, groupContinue, editProblemDesc, tvDescCount, rvSelectPhotos, tvPhotoCount, groupBottom, btnSubmit);
    }
}
