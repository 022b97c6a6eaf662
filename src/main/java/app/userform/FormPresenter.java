/*
 * Contract for a form presenter that loads and restores a user form, gives prefilled answers per
 * field, submits, reopens and confirms deletion.
 */
package app.userform;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.ArrayList;

public interface FormPresenter {
    void loadForm(@Nullable Bundle savedInstanceState);
    ArrayList<GenericFieldAnswer> getNameAnswers();
    ArrayList<GenericFieldAnswer> getSurnameAnswers();
    ArrayList<GenericFieldAnswer> getPhoneAnswers();
    ArrayList<GenericFieldAnswer> getEmailAnswers();

    void confirmDelete();

    void restoreState(Bundle in);

    void reopenForm();

    void submit();
}
