package com.valtevel.woworker.ui.forms;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.memory.MemoryStore;
import databinding.GenericListProductsBinding;
import formfield.FieldPresenter;
import formfield.FieldPresenterImpl;
import formfield.FieldScreen;
import strings.StringDecoder;

/**
 * Product list of the product and numeric form fields (ProductSelectField, ProductListField,
 * NumericFieldView), which pass the field, its colour and the answers given through MemoryStore.
 * FieldPresenterImpl lists the field's options, filters them as the user types and collects the
 * picks. A single pick goes back with result code 146 and the several picks of a multiple choice
 * with 151; as the fields read them, the picks are left in MemoryStore. Options that hold options
 * open a further list whose result is passed on.
 */
public class GenericListProductsActivity extends BaseActivity implements FieldScreen {

    private GenericListProductsBinding binding;
    private FieldPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = GenericListProductsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new FieldPresenterImpl(this);

        binding.confirmButton.setVisibility(presenter.isMultipleChoice() ? View.VISIBLE : View.GONE);
        binding.toggleAllButton.setVisibility(presenter.isSelectableAsList() ? View.VISIBLE : View.GONE);
        binding.confirmButton.setOnClickListener(v -> presenter.confirmSelection());
        binding.toggleAllButton.setOnClickListener(v -> presenter.toggleAll());
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.filter(s.toString(), false);
            }
        });
        binding.searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.filter(v.getText().toString(), true);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onFieldSelected(GenericField field) {
        // NumericFieldView reads the picked product here.
        MemoryStore.putValue(StringDecoder.decode(-170430056304061L), field);
        setResult(146);
        finish();
    }

    @Override
    public void showFieldList(ArrayList<GenericField> options) {
        // ProductListField reads the picked products, ProductSelectField the answers for them.
        MemoryStore.putValue(StringDecoder.decode(-174531750071741L), options);
        GenericField field = (GenericField) MemoryStore.getValue(StringDecoder.decode(-241245477080509L));
        ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
        for (GenericField option : options) {
            GenericFieldAnswer answer = new GenericFieldAnswer();
            answer.setFieldId(field != null ? field.getId() : null);
            answer.setOptionId(option.getId());
            answer.setOriginalField(option);
            answers.add(answer);
        }
        MemoryStore.putValue(StringDecoder.decode(-176000628886973L), answers);
        setResult(151);
        finish();
    }

    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void setToolbarColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Lists the options of field in a further screen, under the same MemoryStore keys the form
     * fields and FieldPresenterImpl use.
     */
    @Override
    public void openOptions(GenericField parentField, GenericField field, ArrayList<GenericFieldAnswer> previousAnswers) {
        MemoryStore.putValue(StringDecoder.decode(-241245477080509L), parentField);
        MemoryStore.putValue(StringDecoder.decode(-241292721720765L), field);
        MemoryStore.putValue(StringDecoder.decode(-241352851262909L), previousAnswers);
        launchActivityForResult(new Intent(this, GenericListProductsActivity.class), this::onOptionsResult);
    }

    private void onOptionsResult(ActivityResult result) {
        if (result.getResultCode() == 146 || result.getResultCode() == 151) {
            setResult(result.getResultCode());
            finish();
        }
    }

    @Override
    public void showStatus(String message, boolean isError) {
        binding.statusText.setText(message);
        binding.statusText.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showToast5(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
