/*
 * Binds a list of competences to rows that show the name, a validation count text, an action icon
 * and a bar whose filled part grows with the number of validations. Each row and its action icon
 * carry the bound Competence as a tag, so the two click listeners passed in can tell which
 * competence was tapped. Bar and track colours come from ColorExtractor applied to the competence
 * name.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Competence;
import com.valtevel.woworker.customviews.TextViewCF;

import databinding.CompetenceItemBinding;

import java.util.ArrayList;

import api.parser.ColorExtractor;
import api.parser.StringUtils;

import strings.StringDecoder;

import app.model3.UserSession;

public class ProfileCompetencesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final LayoutInflater mInflater;
    private Context context;
    private ArrayList<Competence> data;
    private UserSession userData;
    /**
     * Set on the action icon only when interactive mode is on and the profile is not the user's
     * own.
     */
    private View.OnClickListener listenerAction;
    /**
     * Set on every row root when its holder is created.
     */
    private View.OnClickListener listenerValidations;
    private ColorExtractor cExtractor;
    /**
     * True for the user's own profile; in that case the action icon is hidden.
     */
    private boolean isMyProfile;

    public ProfileCompetencesAdapter(Context context, UserSession uSession, ArrayList<Competence> data, View.OnClickListener listenerAction, View.OnClickListener listenerValidations, boolean isMyProfile)
    {
        mInflater = LayoutInflater.from( context );
        this.context = context;
        this.userData = uSession;
        this.data = data;
        this.listenerAction = listenerAction;
        this.listenerValidations = listenerValidations;
        cExtractor = new ColorExtractor();
        this.isMyProfile = isMyProfile;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        CompetenceItemBinding competenceItemBinding = CompetenceItemBinding.inflate( mInflater, parent, false );
        competenceItemBinding.getRoot().setOnClickListener( listenerValidations );
        return new AppViewHolder( competenceItemBinding );
    }

    /**
     * Builds the filled part of the bar with the given layout weight and a solid colour taken from
     * the name. Corner radii come in x/y pairs for top-left, top-right, bottom-right and
     * bottom-left. So a partial bar (weight below 1) rounds only its left corners, while a full
     * bar rounds all four.
     */
    private LinearLayout createPercentageLayoutColor(Competence competence, float weight)
    {
        LinearLayout linearLayout = new LinearLayout( context );
        linearLayout.setLayoutParams( new LinearLayout.LayoutParams( 0, LinearLayout.LayoutParams.MATCH_PARENT, weight ) );
        linearLayout.setOrientation( LinearLayout.HORIZONTAL );

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor( Color.parseColor( getRandomColor( competence.getName() ) ) );
        if( weight < 1f ) drawable.setCornerRadii( new float[]{50, 50, 0, 0, 0, 0, 50, 50} );
        else drawable.setCornerRadii( new float[]{50, 50, 50, 50, 50, 50, 50, 50} );
        linearLayout.setBackground( drawable );

        return linearLayout;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        AppViewHolder appViewHolder = (AppViewHolder)holder;

        Competence competence = data.get( position );
        // Tags hold the competence for the click listeners; they are reset on every bind because
        // holders are recycled.
        appViewHolder.setTag( competence );

        appViewHolder.actionSkill.setTag( competence );
        appViewHolder.skillName.setText( competence.getName() );

        // A null or empty validations list gets a single translated text; otherwise the count is
        // placed between two translated texts, with decoded separators.
        if( competence.getValidations() == null || competence.getValidations().size() <= 0 ) appViewHolder.skillValidations.setText( StringUtils.translate( StringDecoder.decode( -312524754324925L ) ) );
        else
        {
            ArrayList<?> validations = competence.getValidations();
            
            appViewHolder.skillValidations.setText( StringUtils.translate( StringDecoder.decode( -312365840534973L ) ) + StringDecoder.decode(-312421675109821L) + validations.size() + StringDecoder.decode(-312430265044413L) + StringUtils.translate( StringDecoder.decode( -312438854979005L ) ) );
        }

        // The action icon is shown only when interactive mode is on and the profile is not the
        // user's own; it then shows whether the competence is validated. In every other case it is
        // made INVISIBLE, so it keeps its space in the row.
        if( userData.getConfig().isInteractiveEnabled() )
        {
            appViewHolder.actionSkill.setVisibility( View.VISIBLE );
            if( !isMyProfile )
            {
                appViewHolder.actionSkill.setVisibility( View.VISIBLE );

                if( competence.isValidated() )
                    appViewHolder.actionSkill.setImageResource( R.drawable.check_selected );

                else appViewHolder.actionSkill.setImageResource( R.drawable.check );

                appViewHolder.actionSkill.setOnClickListener( listenerAction );
            }
            
            else appViewHolder.actionSkill.setVisibility( View.INVISIBLE );
        }
        
        else appViewHolder.actionSkill.setVisibility( View.INVISIBLE );

        // The fill ratio is validations / 10, capped at 1. For example, 3 validations give 0.3, 12
        // give 1.2, which is capped to 1, and a null list gives 0.
        float weight = competence.getValidations() != null ? (float)competence.getValidations().size() / 10 : 0;
        if( weight > 1 ) weight = 1;
        // Clears the bar left by an earlier bind of this recycled holder before adding the new
        // one.
        appViewHolder.percentageContainer.removeAllViews();
        appViewHolder.percentageContainer.addView( createPercentageLayoutColor( competence, weight ) );

        GradientDrawable drawable = new GradientDrawable();
        // The track behind the bar uses the same colour with alpha 25 of 255, about 10% opacity.
        drawable.setColor( androidx.core.graphics.ColorUtils.setAlphaComponent( Color.parseColor( getRandomColor( competence.getName() ) ), 25 ) );
        drawable.setCornerRadii( new float[]{50, 50, 50, 50, 50, 50, 50, 50} );
        appViewHolder.percentageContainer.setBackground( drawable );
    }

    /**
     * Replaces the list reference and redraws every row; data must not be null, since getItemCount
     * reads its size.
     */
    public void setData(ArrayList<Competence> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the colour string that ColorExtractor gives for the text; Color.parseColor at the
     * call sites throws IllegalArgumentException if that string cannot be parsed.
     */
    private String getRandomColor(String text)
    {
        return cExtractor.extractColor( context, text );
    }

    @Override
    public int getItemCount()
    {
        return data.size();
    }

    /**
     * Caches the row's views from the binding; the tag accessors read and write the tag of the row
     * root.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder
    {
        TextViewCF skillName;
        TextViewCF skillValidations;
        ImageView actionSkill;
        LinearLayout percentageContainer;

        private final View view;

        public AppViewHolder(CompetenceItemBinding item)
        {
            super( item.getRoot() );
            this.view = item.getRoot();

            this.skillName = item.skillName;
            this.skillValidations = item.skillValidations;
            this.actionSkill = item.actionSkill;
            this.percentageContainer = item.percentageContainer;
        }

        public Object getTag()
        {
            return view.getTag();
        }

        public void setTag(Object tag)
        {
            view.setTag( tag );
        }
    }
}
