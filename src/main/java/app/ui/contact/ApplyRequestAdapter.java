/*
 * ArrayAdapter that binds each application to a row inflated from the layout given at
 * construction. Each row shows the avatar, the nickname, the text from message() and a status
 * button whose text, colours and enabled state follow the application's state. Row taps and status
 * taps go to the single listener set with setListener. Each click reads that listener when it
 * happens, so it may be set after rows are bound or be null. Subclasses override message() to
 * change the row text.
 */
package app.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midaza.xuanliao.R;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactAdapter;

import java.util.List;

/**
 * Rows of friend applications: a tap on the row opens it, the status button agrees to a pending one.
 */
public class ApplyRequestAdapter extends ArrayAdapter<ApplyData> {

    public interface ApplyRequestListener {
        /** The row was tapped. */
        void onItemClick(ApplyData data);

        /** "agree" was tapped on a pending application; statusView is the button. */
        void onAgree(TextView statusView, ApplyData data);
    }

    private final int mLayout;
    private ApplyRequestListener mListener;

    public ApplyRequestAdapter(Context context, int layoutRes, List<ApplyData> list) {
        super(context, layoutRes, list);
        mLayout = layoutRes;
    }

    public void setListener(ApplyRequestListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Recycled rows are reused as they are; every view in them is rebound below, including
        // both click listeners, so nothing from the previous item remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayout, parent, false);
        ApplyData data = getItem(position);
        ContactAdapter.loadAvatar((ImageView) view.findViewById(R.id.apply_item_avatar), data.getAvatar());
        ((TextView) view.findViewById(R.id.apply_item_name)).setText(data.getNickname());
        ((TextView) view.findViewById(R.id.apply_item_message)).setText(message(data));
        // The status button is enabled only while pending (state 1; 2 agreed, 3 refused).
        TextView status = view.findViewById(R.id.apply_item_status);
        int state = data.getState();
        status.setEnabled(state == 1);
        // Any state other than 1 or 2 falls through to the refused text, e.g. state 3 shows
        // apply_refused.
        status.setText(state == 1 ? R.string.apply_agree : state == 2 ? R.string.accepted : R.string.apply_refused);
        status.setBackgroundResource(state == 1 ? R.color.colorPrimary : R.color.white);
        status.setTextColor(view.getResources().getColor(state == 1 ? R.color.white : R.color.main_text9));
        view.setOnClickListener(v -> { if (mListener != null) mListener.onItemClick(data); });
        // The button itself is passed so the listener can update it after agreeing; a disabled
        // view gets no clicks, so this fires only for rows in state 1.
        status.setOnClickListener(v -> { if (mListener != null) mListener.onAgree(status, data); });
        return view;
    }

    /**
     * Package-private hook for the row's message text; by default it returns the application's
     * message unchanged.
     */
    String message(ApplyData data) {
        return data.getMessage();
    }
}
