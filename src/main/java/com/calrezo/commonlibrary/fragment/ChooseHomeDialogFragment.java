/*
 * Lists Home entries plus two action rows in the gateway-chooser layout, and reports a tap through
 * OnHomeChoosedListener. setHomeInfo copies the homes and finds the index of the current one. The
 * adapter built in onViewCreated reads that list and index to draw rows, and the click listener
 * uses the same position rules to pick one of the three callbacks. Position homes.size() is change
 * background and homes.size()+1 is home management. With more than six homes the list height is
 * capped so that it scrolls.
 */
package com.calrezo.commonlibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.mode.Home;
import com.calrezo.aliyun.utilslibrary.UsefullUtill;
import com.calrezo.commonlibrary.R;
import com.calrezo.widget.dialogFragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ChooseHomeDialogFragment extends BaseDialogFragment {

    private List<Home> homes = new ArrayList<>();
    private Home currentHome;
    /**
     * -1 when no current home is set or matched; only positions below homes.size() are compared
     * with it.
     */
    private int choosedPosition = -1;
    private OnHomeChoosedListener onHomeChoosedListener;
    private ListView listHomes;

    @Override
    public int getDialogLayout() {
        // Same layout as ChooseGatewayDialogFragment; the ListView is looked up by its
        // list_gateways id below.
        return R.layout.common_fragment_choose_gateway;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listHomes = view.findViewById(R.id.list_gateways);
        listHomes.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Two extra rows follow the homes; e.g. 3 homes give 5 rows, with index 3 as
                // change background and index 4 as home management.
                return homes.size() + 2;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.common_item_gateway_choose, parent, false);
                View top_line = view.findViewById(R.id.view_top_line);
                top_line.setVisibility(View.INVISIBLE);
                TextView txt_gateway_name = view.findViewById(R.id.txt_gateway_name);
                // The default icon is set up front, so home rows only override it for the current
                // home; both action branches replace it anyway.
                txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_item_gateway_choose_left, 0, 0, 0);
                if (position < homes.size()) {
                    if (position == choosedPosition) {
                        txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_current_gateway_choosed, 0, 0, 0);
                    }
                    // Home rows are labelled with getName(), unlike the gateway dialog, which uses
                    // toString().
                    txt_gateway_name.setText(homes.get(position).getName());
                } else if (position == homes.size()) {
                    top_line.setVisibility(View.VISIBLE);
                    txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_choose_home_bg, 0, R.drawable.icon_choose_gateway_arrow_right, 0);
                    txt_gateway_name.setText(R.string.txt_change_background);
                }else if (position == homes.size() + 1) {
                    top_line.setVisibility(View.VISIBLE);
                    txt_gateway_name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_item_gateway_choose_left, 0, R.drawable.icon_choose_gateway_arrow_right, 0);
                    txt_gateway_name.setText(R.string.Family_management);
                }
                return view;
            }
        });
        listHomes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses before dispatching; without a listener a tap just closes the dialog.
                dismiss();
                if (onHomeChoosedListener != null) {
                    if (position < homes.size()) {
                        onHomeChoosedListener.onHomeChoosed(homes.get(position));
                    } else if (position == homes.size()) {
                        onHomeChoosedListener.onChangeBackgroundChoosed();
                    } else if (position == (homes.size() + 1)) {
                        onHomeChoosedListener.onHomeManageChoosed();
                    }
                }

            }
        });

        //8 条item
        if (homes.size() > 6) {
            // Applies only with seven or more homes, i.e. nine or more rows. The height becomes
            // eight times dp2px of 60, so the remaining rows scroll. With six homes or fewer, the
            // layout's own height stays. This runs once in onViewCreated, so calling setHomeInfo
            // after the view exists does not re-evaluate it.
            ViewGroup.LayoutParams layoutParams = listHomes.getLayoutParams();
            layoutParams.height = UsefullUtill.dp2px(BaseApplication.getMyApplication(), 60) * 8;
            listHomes.setLayoutParams(layoutParams);
        }

    }

    @Override
    public int getTheme() {
        return R.style.choose_gateway_dialog_fragment;
    }

    public ChooseHomeDialogFragment setOnHomeChooseListener(OnHomeChoosedListener onHomeChoosedListener) {
        this.onHomeChoosedListener = onHomeChoosedListener;
        return this;
    }

    /**
     * Copies homes, resets the mark, then scans with Home.equals. When several entries match, the
     * last equal one wins, and a null choosedHome leaves nothing marked. Calling this before the
     * view is created lets both the rows and the height rule in onViewCreated see the new list.
     */
    public ChooseHomeDialogFragment setHomeInfo(List<Home> homes, Home choosedHome) {
        this.homes.clear();
        this.choosedPosition = -1;
        this.homes.addAll(homes);
        this.currentHome = choosedHome;
        if (currentHome != null) {
            for (int i = 0; i < homes.size(); i++) {
                if (currentHome.equals(homes.get(i))) {
                    this.choosedPosition = i;
                }
            }
        }
        return this;
    }

    public interface OnHomeChoosedListener {
        void onHomeChoosed(Home home);

        void onChangeBackgroundChoosed();

        void onHomeManageChoosed();
    }

}
