/*
 * Shows four fixed voice-scene examples in a recycler list, each drawn with a background, a sample
 * phrase and a sample reply. onViewCreated first builds the adapter and click handler over the
 * shared recommendations list, then calls initData to fill that list and refresh the adapter.
 * Tapping a row picks one phrase variant and one reply variant of that entry at random and passes
 * the pair to the listener the host registered. The listener is dropped in onDestroy.
 */
package com.calrezo.commonlibrary.fragment.gateway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.iwgang.familiarrecyclerview.FamiliarRecyclerView;
import cn.iwgang.familiarrecyclerview.baservadapter.FamiliarEasyAdapter;

import com.calrezo.aliyun.baselibrary.BaseApplication;
import com.calrezo.aliyun.baselibrary.BaseFragment;
import com.calrezo.commonlibrary.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoiceSceneRecommendationFragment extends BaseFragment {

    private FamiliarRecyclerView recyclerRecommendations;
    /**
     * Both the adapter and the click handler read rows from this list by index, so it must stay in
     * step with what the adapter shows.
     */
    private List<Recommendation> recommendations;
    /**
     * Optional host callback, set through the chaining setter and cleared in onDestroy.
     */
    private OnAddRecommendationVoiceSceneListener onAddRecommendationVoiceSceneListener;
    private FamiliarEasyAdapter<Recommendation> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null root means the layout_* attributes on the layout's root element are not applied
        // against the container.
        return inflater.inflate(R.layout.common_fragment_voice_scene_recommendation,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerRecommendations=(FamiliarRecyclerView)view.findViewById(R.id.recycler_recommendations);

        recommendations=new ArrayList<>();
        adapter=new FamiliarEasyAdapter<Recommendation>(getContext(),R.layout.common_item_voice_scene_recommendation,recommendations) {
            @Override
            public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
                // A position outside the list is logged and the row is left unbound rather than
                // throwing on get.
                if(position<0||position>=recommendations.size()){
                    BaseApplication.getMyApplication().getLogger().d("err position:"+position);
                    return;
                }

                Recommendation recommendation=recommendations.get(position);

                View container=viewHolder.findView(R.id.container_voice_scene_recommendation);
                TextView txtStatements=(TextView)viewHolder.findView(R.id.txt_statements);
                TextView txtReply=(TextView)viewHolder.findView(R.id.txt_reply);

                // Each row shows only the display fields; the variant pools are used only on tap.
                container.setBackgroundResource(recommendation.getResBgId());
                txtStatements.setText(recommendation.getStatements());
                txtReply.setText(recommendation.getReply());

            }
        };
        recyclerRecommendations.setAdapter(adapter);
        recyclerRecommendations.setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                // The same bounds guard as in binding, so a stale or header position cannot index
                // past the list.
                if(position<0||position>=recommendations.size()){
                    BaseApplication.getMyApplication().getLogger().d("err position:"+position);
                    return;
                }

                Recommendation recommendation=recommendations.get(position);

                // With no listener, taps do nothing. Each tap picks again, so tapping the first
                // entry (three phrases, two replies) can give any of six pairs.
                if(onAddRecommendationVoiceSceneListener!= null)
                    onAddRecommendationVoiceSceneListener.onAddRecommendationVoiceScene(recommendation.getRecommendationStatement(),recommendation.getRecommendationReply());
            }
        });
        // Runs after the adapter exists, so the notify at the end of initData reaches the list.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Cleared before super so the fragment no longer holds the host after destruction.
        onAddRecommendationVoiceSceneListener=null;
        super.onDestroy();
    }

    /**
     * Clears first so a repeated call rebuilds the four entries instead of appending duplicates.
     */
    private void initData(){
        recommendations.clear();

        // Entries alternate between two background drawables; their phrase/reply pool sizes are
        // 3/2, 2/2, 2/3 and 4/2.
        Recommendation recommendation=new Recommendation(R.drawable.bg_voice_scene_recommendation1,
                getString(R.string.statements_voice_scene1),getString(R.string.reply_voice_scene1));
        recommendation.addRecommendationStatement(getString(R.string.recommendation1_statement1));
        recommendation.addRecommendationStatement(getString(R.string.recommendation1_statement2));
        recommendation.addRecommendationStatement(getString(R.string.recommendation1_statement3));
        recommendation.addRecommendationReply(getString(R.string.recommendation1_reply1));
        recommendation.addRecommendationReply(getString(R.string.recommendation1_reply2));
        recommendations.add(recommendation);

        recommendation=new Recommendation(R.drawable.bg_voice_scene_recommendation2,
                getString(R.string.statements_voice_scene2),getString(R.string.reply_voice_scene2));
        recommendation.addRecommendationStatement(getString(R.string.recommendation2_statement1));
        recommendation.addRecommendationStatement(getString(R.string.recommendation2_statement2));
        recommendation.addRecommendationReply(getString(R.string.recommendation2_reply1));
        recommendation.addRecommendationReply(getString(R.string.recommendation2_reply2));
        recommendations.add(recommendation);

        recommendation=new Recommendation(R.drawable.bg_voice_scene_recommendation1,
                getString(R.string.statements_voice_scene3),getString(R.string.reply_voice_scene3));
        recommendation.addRecommendationStatement(getString(R.string.recommendation3_statement1));
        recommendation.addRecommendationStatement(getString(R.string.recommendation3_statement2));
        recommendation.addRecommendationReply(getString(R.string.recommendation3_reply1));
        recommendation.addRecommendationReply(getString(R.string.recommendation3_reply2));
        recommendation.addRecommendationReply(getString(R.string.recommendation3_reply3));
        recommendations.add(recommendation);

        recommendation=new Recommendation(R.drawable.bg_voice_scene_recommendation2,
                getString(R.string.statements_voice_scene4),getString(R.string.reply_voice_scene4));
        recommendation.addRecommendationStatement(getString(R.string.recommendation4_statement1));
        recommendation.addRecommendationStatement(getString(R.string.recommendation4_statement2));
        recommendation.addRecommendationStatement(getString(R.string.recommendation4_statement3));
        recommendation.addRecommendationStatement(getString(R.string.recommendation4_statement4));
        recommendation.addRecommendationReply(getString(R.string.recommendation4_reply1));
        recommendation.addRecommendationReply(getString(R.string.recommendation4_reply2));
        recommendations.add(recommendation);

        // Redraws the list with the entries just added.
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
    /**
     * Returns this so the host can set the listener while creating the fragment.
     */
    public VoiceSceneRecommendationFragment setOnAddRecommendationVoiceSceneListener(OnAddRecommendationVoiceSceneListener onAddRecommendationVoiceSceneListener) {
        this.onAddRecommendationVoiceSceneListener = onAddRecommendationVoiceSceneListener;
        return this;
    }

    public interface OnAddRecommendationVoiceSceneListener{
        void onAddRecommendationVoiceScene(String statement, String reply);
    }

    /**
     * Holds what a row displays (background, phrase, reply) plus the variant pools that tapping
     * draws from.
     */
    private static class Recommendation{
        private int resBgId;
        private String statements;
        private String reply;
        private List<String> recommendationStatements;
        private List<String> recommendationReply;

        public Recommendation(int resBgId,String statements,String reply) {
            this.resBgId=resBgId;
            this.statements=statements;
            this.reply=reply;

            this.recommendationStatements=new ArrayList<>();
            this.recommendationReply=new ArrayList<>();
        }

        public int getResBgId() {
            return resBgId;
        }
        public void setResBgId(int resBgId) {
            this.resBgId = resBgId;
        }
        public String getStatements() {
            return statements;
        }
        public void setStatements(String statements) {
            this.statements = statements;
        }
        public String getReply() {
            return reply;
        }
        public void setReply(String reply) {
            this.reply = reply;
        }
        public void addRecommendationStatement(String statement){
            this.recommendationStatements.add(statement);
        }
        /**
         * With two or more variants, picks a uniform random index in 0..size-1; with exactly one,
         * returns it; with none, falls back to the displayed statements text.
         */
        public String getRecommendationStatement(){
            if(recommendationStatements.size()>1){
                Random random=new Random();
                int index=random.nextInt(recommendationStatements.size());
                return recommendationStatements.get(index);
            }
            else if(recommendationStatements.size()>0){
                return recommendationStatements.get(0);
            }

            return statements;
        }
        public void addRecommendationReply(String reply){
            this.recommendationReply.add(reply);
        }
        /**
         * Same rule as for phrases: random among several, the single variant if only one, else the
         * displayed reply text.
         */
        public String getRecommendationReply(){
            if(recommendationReply.size()>1){
                Random random=new Random();
                int index=random.nextInt(recommendationReply.size());
                return recommendationReply.get(index);
            }
            else if(recommendationReply.size()>0){
                return recommendationReply.get(0);
            }

            return reply;
        }
    }
}
