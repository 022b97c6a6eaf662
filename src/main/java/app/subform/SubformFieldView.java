/*
 * Form field that stands for a whole subform, shown as a tappable row with a summary image and
 * title of the data returned by another activity. A tap calls focus, which asks the presenter for
 * an Intent, adds the current data under "data" and launches it; the result's "subform" extra
 * becomes the new data. If that data is non-null, the summary is filled and the presenter gets
 * onFieldAction; if it is missing or cleared, the presenter gets onFieldAdded instead. bind must
 * run before focus, getAnswer or updateVisibility, because they read genericField.
 */
package app.subform;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormBadge;

import app.activities.BaseActivity;
import app.form.FieldCallback;
import app.form.FieldContainer;
import app.form.FormField;

import api.parser.DeviceInfo;
import api.parser.Logger;

import databinding.FieldLayoutBinding;

import java.util.ArrayList;
import java.util.UUID;

public class SubformFieldView implements FormField {

    protected final FieldLayoutBinding binding;
    private final FieldCallback presenter;
    private final FieldContainer parent;
    private GenericField genericField;
    private SubformData subformData;
    /**
     * Starts empty, is replaced by a random UUID in regenerateAlias, and is copied into every
     * answer.
     */
    public String alias = "";

    /**
     * The layout is inflated without a parent, so the caller must attach getView() itself. The
     * root's tag holds this field so it can be found from the view. buildLayout creates the
     * summary views once, before any bind.
     */
    public SubformFieldView(Context context, FieldCallback presenter, FieldContainer parent){
        this.presenter = presenter;
        this.parent = parent;

        LayoutInflater i = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = FieldLayoutBinding.inflate(i, null, false);
        binding.getRoot().setTag(this);
        buildLayout();
    }

    @Override
    public void release() {

    }

    /**
     * A conditional value of 0 always shows the field; any other value lets the presenter decide.
     * Visibility is applied to the parent container, not to this row.
     */
    private void updateVisibility(){
        if(genericField.getConditional() == 0){
            parent.setFieldVisible(true);
        } else {
            parent.setFieldVisible(presenter.isFieldVisible(genericField));
        }
    }

    @Override
    public boolean isFilled() {
        return true;
    }

    @Override
    public GenericField getField() {
        return genericField;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public void regenerateAlias() {
        alias = UUID.randomUUID().toString();
    }

    @Override
    public void setBadge(GenericFormBadge badge) {
        //NOP
    }

    /**
     * Valid only after a result or setAnswer has supplied non-null data; reset makes it invalid
     * again.
     */
    @Override
    public boolean isValid() {
        return subformData != null;
    }

    @Override
    public String getError() {
        return "";
    }

    @Override
    public void setError(String error) {
        //NOP
    }

    /**
     * The answer carries the SubformData object itself, which is null when nothing has been
     * chosen, together with the current alias.
     */
    @Override
    public GenericFieldAnswer getAnswer() {
        GenericFieldAnswer answer=new GenericFieldAnswer();
        answer.setFieldId(genericField.getId());
        answer.setData(subformData);
        answer.setAlias(alias);

        return answer;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getChildAnswers() {
        return null;
    }

    /**
     * The whole row opens the subform. The reset button starts hidden and only setVisible(true)
     * shows it.
     */
    @Override
    public void bind(GenericField field) {
        this.genericField = field;
        updateVisibility();

        binding.getRoot().setOnClickListener(this::onOpenClicked);
        binding.resetButton.setVisibility(View.GONE);
        binding.resetButton.setOnClickListener(this::refreshField);

    }

    /**
     * Nothing happens when the presenter returns no Intent. The host context must be a
     * BaseActivity, since the result is delivered through its launchActivityForResult.
     */
    @Override
    public void focus() {
        Intent i = presenter.getFieldIntent(genericField);
        if(i != null){
            Bundle bundle = i.getExtras();
            // Intent.getExtras returns a copy or null, so the bundle is filled here and written
            // back with putExtras; any existing extras are kept.
            if(bundle == null) bundle = new Bundle();
            bundle.putSerializable("data",subformData);
            i.putExtras(bundle);
            BaseActivity baseActivity = (BaseActivity) binding.getRoot().getContext();
            baseActivity.launchActivityForResult(i,this::onSubformResult);
        }
    }

    /**
     * Clears the data and tells the presenter through onFieldAdded. The summary views keep their
     * last text and image.
     */
    @Override
    public void reset() {
        subformData = null;
        presenter.onFieldAdded(parent,this);
    }

    @Override
    public void setAnswer(GenericFieldAnswer answer) {
        // Null data leaves the current summary as it is.
        subformData = answer.getData();
        if(subformData != null){
            showSubformSummary();
        }
    }

    /**
     * Only the reset button is toggled; the row itself stays visible.
     */
    @Override
    public void setVisible(boolean visible) {
        if(visible){
            binding.resetButton.setVisibility(View.VISIBLE);
        } else {
            binding.resetButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    private void onOpenClicked(View view){
        focus();
    }

    /**
     * There are three outcomes: no result Intent or no "subform" extra both report onFieldAdded,
     * and only non-null data updates the summary.
     */
    private void onSubformResult(ActivityResult result){
        Intent i = result.getData();
        if(i != null){
            subformData = (SubformData) i.getSerializableExtra("subform");
            if(subformData != null){
                showSubformSummary();
            } else {
                presenter.onFieldAdded(parent, this);
            }
        } else {
            presenter.onFieldAdded(parent, this);
        }
    }

    /**
     * Finds the text view (id 1) and image view (id 3) that buildLayout created. An image id made
     * of digits is parsed as a drawable resource id; any other string throws NumberFormatException
     * and is handed to Glide instead. The presenter is told through onFieldAction after the
     * summary is shown.
     */
    private void showSubformSummary(){

        TextView res = binding.contentLayout.findViewById(1);
        ImageView imageRes = binding.contentLayout.findViewById(3);
        res.setText(subformData.getTitle());

        if(subformData.getImageId() != null){
            imageRes.setVisibility(View.VISIBLE);
            try{
                int resId = Integer.parseInt(subformData.getImageId());
                Drawable d = ResourcesCompat.getDrawable(imageRes.getContext().getResources(), resId, null);
                imageRes.setImageDrawable(d);
            } catch (NumberFormatException e){
                // Not a resource id, so it is loaded as a remote image
                Logger.debug("GEN_SUBFORM","Image is not and Resource ID");
                Glide.with(imageRes.getContext()).load(subformData.getImageId()).fitCenter().into(imageRes);
            }

        } else {
            imageRes.setVisibility(View.GONE);
        }

        presenter.onFieldAction(getField());
    }

    /**
     * Triggered by the reset button. It notifies the presenter with onFieldAdded and onFieldAction
     * but does not clear subformData.
     */
    private void refreshField(View view){
        presenter.onFieldAdded(parent, this);
        presenter.onFieldAction(getField());
    }

    /**
     * Adds the hidden 36dp image first and then the text, which has width 0 and weight 1 so it
     * fills the space left over, an 8dp start margin and 14sp text. The root gets a white bordered
     * background tinted with layout_background through SRC_ATOP, a 44dp minimum height and a 10dp
     * bottom margin.
     */
    private void buildLayout(){

        ImageView image = createImageView();
        image.setVisibility(View.GONE);

        TextView res = new TextView(binding.getRoot().getContext());
        // showSubformSummary looks up this id in contentLayout; the image uses id 3 in the same
        // way.
        res.setId(1);
        LinearLayout.LayoutParams tvlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tvlp.setMargins(DeviceInfo.dpToPx(8), 0, 0, 0);
        res.setLayoutParams(tvlp);
        res.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);

        binding.contentLayout.addView(image);
        binding.contentLayout.addView(res);

        binding.contentLayout.setGravity(Gravity.TOP);
        binding.getRoot().setBackground(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.background_layout_white_border, null));

        binding.getRoot().getBackground().setColorFilter(ResourcesCompat.getColor(binding.getRoot().getResources(), R.color.layout_background, null), PorterDuff.Mode.SRC_ATOP);
        binding.getRoot().setMinimumHeight(DeviceInfo.dpToPx(44));

        LinearLayout.LayoutParams lpa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpa.setMargins(0,0,0,DeviceInfo.dpToPx(10));

        binding.getRoot().setLayoutParams(lpa);

    }

    private ImageView createImageView(){
        ImageView img = new ImageView(binding.getRoot().getContext());
        img.setId(3);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        img.setImageDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.image_placeholder, null));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DeviceInfo.dpToPx(36), DeviceInfo.dpToPx(36));
        img.setLayoutParams(lp);
        return img;
    }

    /**
     * Returns the container passed to the constructor, which is also the one whose visibility
     * updateVisibility sets.
     */
    @Override
    public FieldContainer getContainer() {
        return parent;
    }

}
