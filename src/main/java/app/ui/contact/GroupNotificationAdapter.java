package app.ui.contact;

import android.content.Context;

import com.midaza.xuanliao.R;
import com.tencent.qcloud.tim.uikit.bean.ApplyData;

import java.util.List;

/**
 * Rows of group join applications: the applicant, the group and the message; a tap opens it, the
 * status button agrees to a pending one.
 */
public class GroupNotificationAdapter extends ApplyRequestAdapter {

    /** The same two events as ApplyRequestAdapter.ApplyRequestListener. */
    public interface GroupNotificationListener extends ApplyRequestListener {
    }

    public GroupNotificationAdapter(Context context, List<ApplyData> list) {
        super(context, R.layout.item_contact_new_friend, list);
    }

    @Override
    String message(ApplyData data) {
        return getContext().getString(R.string.apply_join_group, data.getGroupName())
                + (data.getMessage() == null ? "" : "  " + data.getMessage());
    }
}
