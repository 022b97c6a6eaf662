/*
 * Renders a profile's skills as rows with a name, a validation count, an action icon and a colored
 * progress bar, followed by one footer row. Each bar's length is its share of ten validations,
 * drawn as a child LinearLayout whose layout weight is that share, over a faint background in the
 * same name-derived color. Binding stores the Skill as a tag on the row and on the action icon,
 * which is how the presenter's two listeners find the tapped skill. When a row appears at a
 * position beyond any shown before, its bar grows from zero through ViewWeightAnimationWrapper.
 * setData swaps the list and redraws every row.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.customviews.TextViewCF;

import databinding.CompetenceItemBinding;
import databinding.FooterBinding;

import java.util.ArrayList;

import api.parser.ColorExtractor;
import api.parser.StringUtils;

import app.model3.UserSession;

import strings.StringDecoder;

/**
 * Adapter de habilidades (skill)
 */
public class ProfileSkillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Every position below data.size() is an item, and position data.size() is the footer.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;



    private ArrayList<Skill> data;
    private Context context;

    private final LayoutInflater mInflater;

    private View.OnClickListener listenerAction;
    private View.OnClickListener listenerValidations;

    private UserSession userData;
    private ColorExtractor colorExtractor;

    private boolean myProfile;
    /**
     * Highest position already animated. It starts at -1 so the first row animates; rows at or
     * below it show their bar at once.
     */
    private int lastPosition = -1;

    public ProfileSkillsAdapter( Context c, UserSession userData, ArrayList<Skill> data,
            View.OnClickListener listenerAction, View.OnClickListener listenerValidations, boolean myProfile) {
        mInflater = LayoutInflater.from(c);
        context = c;
        this.userData = userData;
        this.data = data;
        this.listenerAction = listenerAction;
        this.listenerValidations = listenerValidations;
        this.colorExtractor = new ColorExtractor();
        this.myProfile = myProfile;
    }

    /**
     * View holder  de ell habilidad
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {

        /**
         * Row root, kept so the holder's tag is stored on the view that carries
         * listenerValidations.
         */
        private final View view;

        TextViewCF skillName;
        TextViewCF skillValidations;
        ImageView actionSkill;
        LinearLayout percentageContainer;

        public AppViewHolder( final CompetenceItemBinding binding ) {
            super(binding.getRoot());

            view = binding.getRoot();
            skillName = binding.skillName;
            skillValidations = binding.skillValidations;
            actionSkill = binding.actionSkill;
            percentageContainer = binding.percentageContainer;
        }

        public Object getTag() {
            return view.getTag();
        }

        public void setTag( final Object tag ) {
            view.setTag(tag);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder( final FooterBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * Builds the filled part of the bar with zero width plus the given weight, so its length
     * follows the weight within the container.
     */
    private LinearLayout createPercentageLayoutColor(Skill skill, float percentage) {

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, percentage);

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(getRandomColor(skill.getName())));
        // GradientDrawable radii go in x,y pairs for top-left, top-right, bottom-right and
        // bottom-left. A partial bar rounds only its left end, so its right edge stays square; a
        // full bar rounds all corners.
        if(percentage<1f) {
            drawable.setCornerRadii(new float[]{50f, 50f, 0, 0, 0, 0, 50f, 50f});
        } else {
            drawable.setCornerRadii(new float[]{50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f});
        }

        linearLayout.setBackground(drawable);

        return linearLayout;

    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof AppViewHolder) {
            AppViewHolder holderAux = (AppViewHolder) viewHolder;
            // Only item holders reach this point, and they exist only for positions below
            // data.size(), so the index is in range.
            Skill skill = data.get(i);
            holderAux.setTag(skill);

            // Both tags are required: listenerValidations reads the row root's tag, and
            // listenerAction reads the icon's tag.
            holderAux.actionSkill.setTag(skill);

            holderAux.skillName.setText(skill.getName());

            if(skill.getValidations()!= null && skill.getValidations().size() > 0) {
                ArrayList validations = skill.getValidations();

                holderAux.skillValidations.setText(StringUtils.translate(StringDecoder.decode(-311923458903485L)) + StringDecoder.decode(-311979293478333L)
                        + validations.size() + StringDecoder.decode(-311987883412925L) + StringUtils.translate(StringDecoder.decode(-311996473347517L)));

            } else {

                holderAux.skillValidations.setText(StringUtils.translate(StringDecoder.decode(-312082372693437L)));
            }

            // When interaction is off, the icon is made INVISIBLE and keeps its space in the row.
            // Otherwise it shows a delete mark on one's own profile and a checked or unchecked
            // mark elsewhere, with the same listener in both cases.
            if(userData.getConfig().isInteractiveEnabled()) {
                holderAux.actionSkill.setVisibility(View.VISIBLE);
                if(!myProfile) {
                    if(skill.getValidated()==1) {
                        holderAux.actionSkill.setImageResource(R.drawable.check_selected);
                    } else {
                        holderAux.actionSkill.setImageResource(R.drawable.check);
                    }

                    holderAux.actionSkill.setOnClickListener(listenerAction);
                } else {
                    holderAux.actionSkill.setImageResource(R.drawable.wow_icon_delete);

                    holderAux.actionSkill.setOnClickListener(listenerAction);
                }
            } else {
                holderAux.actionSkill.setVisibility(View.INVISIBLE);
            }

            // The weight is the validation count divided by ten, capped at one. For example, 3
            // validations give 0.3, 12 give 1.0, and a null list gives 0.
            float percentage = (skill.getValidations() != null ? skill.getValidations().size() : 0) / 10f;
            percentage = percentage > 1f ? 1f : percentage;

            // Recycled holders still carry the previous bar, so it is removed before the new one
            // is added. onViewAttachedToWindow expects exactly this bar as child 0.
            holderAux.percentageContainer.removeAllViews();
            holderAux.percentageContainer.addView(createPercentageLayoutColor(skill, percentage));

            GradientDrawable drawable = new GradientDrawable();
            // An alpha of 25 out of 255 gives a faint track in the bar's color, rounded on all
            // corners.
            drawable.setColor(ColorUtils.setAlphaComponent(Color.parseColor(getRandomColor(skill.getName())), 25));
            drawable.setCornerRadii(new float[]{50f, 50f, 50f, 50f, 50f, 50f, 50f, 50f});


            holderAux.percentageContainer.setBackground(drawable);
        }
    }

    /**
     * Any view type other than TYPE_ITEM gets the footer layout. Only item roots get
     * listenerValidations.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        if(viewType == TYPE_ITEM) {
            final CompetenceItemBinding binding = CompetenceItemBinding.inflate(mInflater, viewGroup, false);
            binding.getRoot().setOnClickListener( listenerValidations );
            final RecyclerView.ViewHolder viewHolder = new AppViewHolder(binding);
            return viewHolder;
        } else {
            final FooterBinding footerBinding = FooterBinding.inflate(mInflater, viewGroup, false);
            final RecyclerView.ViewHolder viewHolder = new FooterHolder(footerBinding);
            return viewHolder;
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if(holder instanceof AppViewHolder ) {

            final AppViewHolder viewHolder = (AppViewHolder)holder;

            // Child 0 is the bar added in onBindViewHolder. It is hidden first so it does not
            // flash at full length before the animation.
            final LinearLayout percentagePlane = (LinearLayout)viewHolder.percentageContainer.getChildAt(0);

            percentagePlane.setVisibility(View.INVISIBLE);
            if (viewHolder.getPosition() > lastPosition) {
                // If the bound view wasn't previously displayed on screen, it's animated

                percentagePlane.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        percentagePlane.setVisibility(View.VISIBLE);
                        // After the 200 ms delay, animates the wrapper from weight 0 to the weight
                        // set at bind time over 400 ms, decelerating, so the bar grows to its
                        // final length.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                                new ViewWeightAnimationWrapper(percentagePlane),StringDecoder.decode(-312185451908541L),
                                        0,
                                        ((LinearLayout.LayoutParams) percentagePlane.getLayoutParams()).weight);
                        objectAnimator.setDuration(400);
                        objectAnimator.setInterpolator(new DecelerateInterpolator());
                        objectAnimator.start();


                    }

                }, 200);


                // Because the position is recorded, scrolling back to this row later shows the bar
                // without animation.
                lastPosition = viewHolder.getPosition();
            } else {
                percentagePlane.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Replaces the list reference rather than copying it, then refreshes every row including the
     * footer.
     */
    public void setData( final ArrayList<Skill> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * The color comes from ColorExtractor keyed by the skill name. The result must be a string
     * Color.parseColor accepts, or parsing throws.
     */
    private String getRandomColor(String id) {

        return colorExtractor.extractColor(context,id);

    }

    @Override
    public int getItemViewType(int position) {

        if(data.size() == position) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * One extra slot holds the footer, so an empty list still shows one row.
     */
    @Override
    public int getItemCount() {
        return data.size() + 1;
    }


    /**
     * Exposes a LinearLayout child's layout weight as a getter and setter pair so ObjectAnimator
     * can drive it.
     */
    public class ViewWeightAnimationWrapper {
        private View view;

        public ViewWeightAnimationWrapper(View view) {
            // Rejects views whose params are not LinearLayout.LayoutParams, since both accessors
            // cast to that type.
            if (!(view.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
                throw new IllegalArgumentException(StringDecoder.decode(-312769567460797L));
            }


            this.view = view;
        }

        /**
         * Skips the update once the view has no parent, as when the row is rebound and the bar
         * removed mid-animation. Otherwise it writes the weight and asks the parent to lay out
         * again so the new width takes effect.
         */
        public void setWeight(float weight) {
            if(view.getParent()!=null) {
                ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
                view.getParent().requestLayout();
            }
        }

        public float getWeight(){
            return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
        }
    }
}
