/*
 * Fills a fixed five-row detail page for one rental listing from a single MetroRentDetailData
 * object. getItemViewType maps each position to a view type, and onCreateViewHolder turns that
 * type into a holder class with its layout. onBindViewHolder then binds by the holder's class:
 * base info with price dialogs and a consult button, a detail table with a facilities grid, a flow
 * section with nothing bound, a fee summary, and a horizontal recommendation list fed by
 * setRecommendList. Several text fields show a "-" placeholder when their value is missing.
 */
package com.jalvedor.app.rent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvedor.app.Sushi.Models.MetroRentDetailData;
import com.jalvedor.app.Sushi.Models.MetroRentDetailLayout;
import com.jalvedor.app.Sushi.Models.MetroRentDetailType;
import com.jalvedor.app.Sushi.Models.MetroRentListItemPrice;
import com.jalvedor.app.Sushi.UI.Activity.MetroRentHouseConsultActivity;

import java.util.ArrayList;
import com.jalvedor.app.Sushi.R;

public class MetroRentHouseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Bitmap mapImage=null;
    private int offset=0;

    /**
     * Source of every bound value; the constructor keeps the reference it is given, and each bind
     * reads its fields again.
     */
    private MetroRentDetailData detailData;
    /**
     * Raw list handed to MetroRentHouseRecommendAdapter when the recommendation row is bound.
     * setRecommendList does not notify, so a new list shows only once that row is bound again.
     */
    private ArrayList recommendList;

    private Context context;

    public MetroRentHouseDetailAdapter(Context mContext, MetroRentDetailData detailData) {
        this.context = mContext;
        this.detailData = detailData;

    }

    public void setRecommendList(ArrayList recommendRooms) {
        this.recommendList=recommendRooms;
    }

    /**
     * Branches on the holder's class, which onCreateViewHolder chose from the view type of the
     * position; the surround and flow branches bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MetroRentHouseBaseInfoViewHolder) {
            //标题
            ((MetroRentHouseBaseInfoViewHolder) holder).titleView.setText(detailData.getTitle());
            //咨询按钮
            ((MetroRentHouseBaseInfoViewHolder) holder).consultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the consult screen for this listing, passing the listing id, a fixed
                    // form tag and the agent id as extras.
                    Intent intent =new Intent(context, MetroRentHouseConsultActivity.class);
                    intent.putExtra("roomId", detailData.getId());
                    intent.putExtra("form", "Android_rentform_up");
                    intent.putExtra("agentId", detailData.getAgent_d());
                    context.startActivity(intent);
                }
            });
            //房屋类型
            MetroRentDetailType type=detailData.getType();
            // A present type always shows its label, while a null type clears the text.
            if(type != null){
                ((MetroRentHouseBaseInfoViewHolder) holder).typeView.setText(type.getLabel());
                // Only the four value codes listed here set a background color; any other value
                // leaves the background the view already has.
                switch (type.getValue()){
                    case "10":
                        ((MetroRentHouseBaseInfoViewHolder) holder).typeView.setBackgroundColor(Color.parseColor("#D95757"));
                        break;
                    case "20":
                        ((MetroRentHouseBaseInfoViewHolder) holder).typeView.setBackgroundColor(Color.parseColor("#D9712B"));
                        break;
                    case "30":
                        ((MetroRentHouseBaseInfoViewHolder) holder).typeView.setBackgroundColor(Color.parseColor("#2B93D9"));
                        break;
                    case "99":
                        ((MetroRentHouseBaseInfoViewHolder) holder).typeView.setBackgroundColor(Color.parseColor("#E6B82E"));
                        break;
                }
            }else {
                ((MetroRentHouseBaseInfoViewHolder) holder).typeView.setText("");
            }
            //租金
            MetroRentListItemPrice price=detailData.getPrice();
            // The yuan amount is shown as given, and the yen amount gets the
            // ten-thousand-yen-per-month unit; a missing price shows "-" in both views.
            if(price != null){
                ((MetroRentHouseBaseInfoViewHolder) holder).cnyPriceView.setText(price.getCny());
                ((MetroRentHouseBaseInfoViewHolder) holder).jpyPriceView.setText(price.getJpy()+"万日元/月");
            }else {
                ((MetroRentHouseBaseInfoViewHolder) holder).cnyPriceView.setText("-");
                ((MetroRentHouseBaseInfoViewHolder) holder).jpyPriceView.setText("-万日元/月");
            }
            //人民币
            ((MetroRentHouseBaseInfoViewHolder) holder).jpyPriceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the yen price and the help button open this same dialog, which says the
                    // yuan amounts come from the live yen exchange rate. The button has no
                    // listener of its own, so pressing it only closes the dialog.
                    new AlertDialog.Builder(context)
                            .setMessage("以上人民币金额根据日元实时汇率计算所得")
                            .setPositiveButton(R.string.got_it, null)
                            .create()
                            .show();
                }
            });
            ((MetroRentHouseBaseInfoViewHolder) holder).priceHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setMessage("以上人民币金额根据日元实时汇率计算所得")
                            .setPositiveButton(R.string.got_it, null)
                            .create()
                            .show();
                }
            });
            //敷金和礼金
            ((MetroRentHouseBaseInfoViewHolder) holder).shikikinView.setText(detailData.getShikikin());
            ((MetroRentHouseBaseInfoViewHolder) holder).reikinView.setText(detailData.getReikin());

            // Calling equals on the literal means a null deposit falls to the dark-gray branch
            // without throwing; the value "无" (none) is drawn in red.
            if("无".equals(detailData.getShikikin())){
                ((MetroRentHouseBaseInfoViewHolder) holder).shikikinView.setTextColor(Color.parseColor("#F74848"));
            }else {
                ((MetroRentHouseBaseInfoViewHolder) holder).shikikinView.setTextColor(Color.parseColor("#333333"));
            }
            // Key money follows the same none-in-red rule as the deposit above.
            if("无".equals(detailData.getReikin())){
                ((MetroRentHouseBaseInfoViewHolder) holder).reikinView.setTextColor(Color.parseColor("#F74848"));
            }else {
                ((MetroRentHouseBaseInfoViewHolder) holder).reikinView.setTextColor(Color.parseColor("#333333"));
            }
            //管理费
            if(!TextUtils.isEmpty(detailData.getKanrihi())){
                ((MetroRentHouseBaseInfoViewHolder) holder).managementFeeView.setText(detailData.getKanrihi()+"元");
            }else {
                ((MetroRentHouseBaseInfoViewHolder) holder).managementFeeView.setText("-元");
            }
            //户型/面积/楼层/建成时间
            String details="";
            // Builds layout/area/floor/built, putting "-" in place of each missing part: short
            // layout "1K", area "25", no floor and built "2010" give "1K/25/-/2010".
            MetroRentDetailLayout layout=detailData.getLayout();
            if(layout != null){
                details+=layout.getShortLayout()+"/";
            }else {
                details+="-/";
            }
            if(!TextUtils.isEmpty(detailData.getSquare())){
                details+=detailData.getSquare()+"/";
            }else {
                details+="-/";
            }
            if(!TextUtils.isEmpty(detailData.getFloor())){
                details+=detailData.getFloor()+"/";
            }else {
                details+="-/";
            }
            if(!TextUtils.isEmpty(detailData.getBuilt_at())){
                details+=detailData.getBuilt_at();
            }else {
                details+="-";
            }
            ((MetroRentHouseBaseInfoViewHolder) holder).detailsView.setText(details);

            //房屋位置
            ((MetroRentHouseBaseInfoViewHolder) holder).addressView.setText(detailData.getAddress());
            //交通
            ArrayList<String> traffic=detailData.getTraffic();
            // Each traffic line gets a trailing newline and the last one is removed afterwards, so
            // ["A", "B"] becomes "A\nB"; a null or empty list shows "-".
            String trafficStr="";
            if(traffic != null && traffic.size()>0){
                for(int i=0; i<traffic.size(); i++){
                    trafficStr+=traffic.get(i)+"\n";
                }
                //删除最后一个分割符
                trafficStr=trafficStr.substring(0, trafficStr.length()-1);
            }else {
                trafficStr="-";
            }
            ((MetroRentHouseBaseInfoViewHolder) holder).trafficView.setText(trafficStr);


        } else if (holder instanceof MetroRentHouseDetailViewHolder) {
            //房屋概况
            MetroRentDetailLayout layout= detailData.getLayout();
            // In the detail table, the layout label falls back to "-" and the type label to empty
            // text; the other fields are set as given.
            if(layout != null){
                ((MetroRentHouseDetailViewHolder) holder).layoutView.setText(layout.getLabel());
            }else {
                ((MetroRentHouseDetailViewHolder) holder).layoutView.setText("-");
            }
            ((MetroRentHouseDetailViewHolder) holder).squareView.setText(detailData.getSquare());
            //房屋类型
            MetroRentDetailType type= detailData.getType();
            if(type != null){
                ((MetroRentHouseDetailViewHolder) holder).typeView.setText(type.getLabel());
            }else {
                ((MetroRentHouseDetailViewHolder) holder).typeView.setText("");
            }
            ((MetroRentHouseDetailViewHolder) holder).floorView.setText(detailData.getFloor());
            ((MetroRentHouseDetailViewHolder) holder).parkingView.setText(detailData.getParking());
            ((MetroRentHouseDetailViewHolder) holder).balconyView.setText(detailData.getBalcony());
            ((MetroRentHouseDetailViewHolder) holder).contractView.setText(detailData.getContract());
            ((MetroRentHouseDetailViewHolder) holder).builtView.setText(detailData.getBuilt_at());
            ((MetroRentHouseDetailViewHolder) holder).structureView.setText(detailData.getStructure());
            //设施列表
            ((MetroRentHouseDetailViewHolder) holder).facilitiesList.setLayoutManager(new GridLayoutManager(context, 4));
            // A new four-column grid manager and a new facilities adapter are created on each bind
            // of this row, so the grid shows the current options list.
            MetroRentHouseFacilitiesAdapter adapter = new MetroRentHouseFacilitiesAdapter(context,  detailData.getOptions());
            ((MetroRentHouseDetailViewHolder) holder).facilitiesList.setAdapter(adapter);

        }  else if (holder instanceof MetroRentHouseSurroundInfoViewHolder) {

        }  else if (holder instanceof MetroRentHouseFlowViewHolder) {

        } else if (holder instanceof MetroRentHouseRecommendInfoViewHolder) {
            // Like the facilities grid, the recommendation list gets a new horizontal layout
            // manager and a new adapter on each bind.
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((MetroRentHouseRecommendInfoViewHolder) holder).recommendList.setLayoutManager(lm);
            MetroRentHouseRecommendAdapter adapter = new MetroRentHouseRecommendAdapter(context, recommendList);
            ((MetroRentHouseRecommendInfoViewHolder) holder).recommendList.setAdapter(adapter);
            // A recycled holder keeps its decorations, so adding one only when none exist stops
            // another 30-pixel right gap from being added on each rebind.
            if (((MetroRentHouseRecommendInfoViewHolder) holder).recommendList.getItemDecorationCount() == 0) {
            ((MetroRentHouseRecommendInfoViewHolder) holder).recommendList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.right = 30;
                }
            });
            }
        } else if (holder instanceof MetroRentHouseFeeInfoViewHolder) {
            //租房费用
            ((MetroRentHouseFeeInfoViewHolder) holder).expenseView.setText(detailData.getExpense());
            //租金
            MetroRentListItemPrice price=detailData.getPrice();
            // The fee summary shows the yuan price with a per-month unit, or "-" with the unit
            // when there is no price; the other fee fields are set as given.
            if(price != null){
                ((MetroRentHouseFeeInfoViewHolder) holder).priceView.setText(price.getCny()+"元/月");
            }else {
                ((MetroRentHouseFeeInfoViewHolder) holder).priceView.setText("-元/月");
            }
            //中介费
            ((MetroRentHouseFeeInfoViewHolder) holder).agencyFeeView.setText(detailData.getAgency_fee());
            //敷金
            ((MetroRentHouseFeeInfoViewHolder) holder).shikikinView.setText(detailData.getShikikin());
            //礼金
            ((MetroRentHouseFeeInfoViewHolder) holder).reikinView.setText(detailData.getReikin());
        }
    }

    /**
     * Reverses getItemViewType: types 0, 1, 3, 4 and 5 each get their own holder and layout, and
     * any other type falls back to the base-info holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        switch (i) {
            case 0:
                holder = new MetroRentHouseBaseInfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_house_base_info, viewGroup, false));
                break;
            case 1:
                holder = new MetroRentHouseDetailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_house_detail, viewGroup, false));
                break;
            case 3:
                holder = new MetroRentHouseFlowViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_house_flow, viewGroup, false));
                break;
            case 4:
                holder = new MetroRentHouseFeeInfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_house_fee_info, viewGroup, false));
                break;
            case 5:
                holder = new MetroRentHouseRecommendInfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_house_recommend_info, viewGroup, false));
                break;
            default:
                holder = new MetroRentHouseBaseInfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.metro_rent_house_base_info, viewGroup, false));
                break;
        }
        return holder;
    }

    /**
     * The page has five rows whatever the data holds, and each position has its own view type.
     */
    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Maps position 0 to 0, 1 to 1, 2 to 3, 3 to 4 and 4 to 5. Type 2 is never returned, so
     * onCreateViewHolder never builds a surround holder; any other position falls back to type 0.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;

            default:
                return 0;
        }
    }

    public void setMapClickListener(MapClickListener mListener){

    }

    public void setMapHeaderClickListener(MapHeaderClickListener mListener) {

    }

    public interface MapClickListener{

    }

    public interface MapHeaderClickListener{

    }


    //房屋基本信息
    public class MetroRentHouseBaseInfoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView typeView;
        TextView consultView;

        TextView cnyPriceView;
        TextView jpyPriceView;
        TextView shikikinView;
        TextView reikinView;
        TextView managementFeeView;

        TextView detailsView;
        TextView addressView;
        TextView trafficView;

        /**
         * The view with id tvManage acts as the price help button, and its click shows the
         * exchange-rate dialog.
         */
        TextView priceHelpButton;

        public MetroRentHouseBaseInfoViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.tv_build_name);
            // The base-info and detail layouts both use the id tvType, and each holder looks it up
            // in its own item view.
            typeView=itemView.findViewById(R.id.tvType);
            consultView=itemView.findViewById(R.id.btn_contact);

            cnyPriceView=itemView.findViewById(R.id.tvCny);
            jpyPriceView=itemView.findViewById(R.id.tvJpy);
            shikikinView=itemView.findViewById(R.id.tvShikikin);
            reikinView=itemView.findViewById(R.id.tvReikin);
            managementFeeView=itemView.findViewById(R.id.tvKanrihi);

            detailsView=itemView.findViewById(R.id.tvInfo);
            addressView=itemView.findViewById(R.id.tvAddress);
            trafficView=itemView.findViewById(R.id.tvTraffic);
            priceHelpButton=itemView.findViewById(R.id.tvManage);
        }



    }
    //房屋详情
    public class MetroRentHouseDetailViewHolder extends RecyclerView.ViewHolder {
        TextView layoutView;
        TextView squareView;
        TextView typeView;
        TextView floorView;
        TextView parkingView;
        TextView balconyView;
        TextView contractView;
        TextView builtView;
        TextView structureView;
        RecyclerView facilitiesList;

        public MetroRentHouseDetailViewHolder(View itemView) {
            super(itemView);
            layoutView=itemView.findViewById(R.id.tvLayout);
            squareView=itemView.findViewById(R.id.tvSquare);
            typeView=itemView.findViewById(R.id.tvType);
            floorView=itemView.findViewById(R.id.tvFloor);
            parkingView=itemView.findViewById(R.id.tvParking);
            balconyView=itemView.findViewById(R.id.tvBalcony);
            contractView=itemView.findViewById(R.id.tvContract);
            builtView=itemView.findViewById(R.id.tvBuildAt);
            structureView=itemView.findViewById(R.id.tvStructure);
            facilitiesList=itemView.findViewById(R.id.recyclerFacilities);
        }
    }
    //周边
    public class MetroRentHouseSurroundInfoViewHolder extends RecyclerView.ViewHolder {
        protected MetroRentHouseSurroundInfoViewHolder() {
            super(null);
        }
    }

    //申请流程
    public class MetroRentHouseFlowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the inflated flow layout, and onBindViewHolder binds nothing to it.
         */
        public MetroRentHouseFlowViewHolder(View itemView) {
            super(itemView);
        }
    }
    //费用详情
    public class MetroRentHouseFeeInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views of the fee summary row, filled in the last branch of onBindViewHolder.
         */
        TextView expenseView;
        TextView priceView;
        TextView agencyFeeView;
        TextView shikikinView;
        TextView reikinView;

        public MetroRentHouseFeeInfoViewHolder(View itemView) {
            super(itemView);
            expenseView=itemView.findViewById(R.id.tvExpense);
            priceView=itemView.findViewById(R.id.tvRentPrice);
            agencyFeeView=itemView.findViewById(R.id.tvAgentFee);
            shikikinView=itemView.findViewById(R.id.tvShikikin);
            reikinView=itemView.findViewById(R.id.tvReikin);
        }
    }
    //推荐信息
    public class MetroRentHouseRecommendInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Horizontal list that receives a new MetroRentHouseRecommendAdapter on each bind.
         */
        RecyclerView recommendList;

        public MetroRentHouseRecommendInfoViewHolder(View itemView) {
            super(itemView);
            recommendList=itemView.findViewById(R.id.recyclerRecommend);
        }
    }

}
