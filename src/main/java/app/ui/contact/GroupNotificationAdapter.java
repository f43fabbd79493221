package app.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.midaza.xuanliao.R;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;

import java.util.List;

/**
 * Rows of group join applications: the applicant, the group and the message; a tap opens it, the
 * status button agrees to a pending one.
 */
public class GroupNotificationAdapter extends ArrayAdapter<ApplyData> {

    /** The same two events as ApplyRequestAdapter.ApplyRequestListener. */
    public interface GroupNotificationListener {
        void onAccept(ApplyData data);

        void onAgree(TextView statusView, ApplyData data);
    }

    private GroupNotificationListener mListener;

    public GroupNotificationAdapter(Context context, List<ApplyData> list) {
        super(context, R.layout.item_contact_new_friend, list);
    }

    public void setListener(GroupNotificationListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_contact_new_friend, parent, false);
        ApplyData data = getItem(position);
        String message = getContext().getString(R.string.apply_join_group, data.getGroupName())
                + (data.getMessage() == null ? "" : "  " + data.getMessage());
        ApplyRequestAdapter.bindRow(view, data, data.getNickname(), message);
        view.setOnClickListener(v -> { if (mListener != null) mListener.onAccept(data); });
        view.findViewById(R.id.apply_item_status).setOnClickListener(v -> {
            if (mListener != null) mListener.onAgree((TextView) v, data);
        });
        return view;
    }
}
