/*
 * Shows each club history entry as a row of item_club_history. The entry's history date string is
 * split into a year part and a month-day part, shown next to its description.
 */
package com.norrinor.sports.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.adapter.ViewHolder;
import com.norrinor.sports.R;
import com.norrinor.sports.entity.ClubHistoryEntity;

import java.util.List;

public class ClubHistoryAdapter extends BaseListAdapter<ClubHistoryEntity.DataBean> {
    public ClubHistoryAdapter(Activity context, List<ClubHistoryEntity.DataBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflation happens only without a recycled view. All three text views are set on
            // every bind, so reused rows never keep older text.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_club_history, null);
        }
        TextView tvMouth = (TextView) ViewHolder.get(convertView, R.id.tvMouth);
        TextView tvYear = (TextView) ViewHolder.get(convertView, R.id.tvYear);
        TextView tvHistory = (TextView) ViewHolder.get(convertView, R.id.tvHistory);
        ClubHistoryEntity.DataBean data = list.get(position);
        // The date string is assumed to start as yyyy-MM-dd: characters 5 to 9 give MM-dd and
        // characters 0 to 3 give yyyy. A string shorter than 10 characters makes substring throw
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        tvMouth.setText(data.getHistorydate().substring(5, 10));
        tvYear.setText(data.getHistorydate().substring(0, 4));
        tvHistory.setText(data.getHistorydesc());
        return convertView;
    }
}
