/*
 * Retrofit interface for expense and settlement endpoints. Each of its thirteen methods POSTs a
 * caller-built RequestBody to one path under /api/expenses/ and returns a Call holding the reply
 * as an unparsed String. Listing, adding, removing and acting on expenses and settlements are
 * separate calls, and the interface enforces no order between them.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ExpensesApi {

    @POST("/api/expenses/resume")
    Call<String> resume(@Body RequestBody body);

    @POST("/api/expenses/list_expenses")
    Call<String> listExpenses(@Body RequestBody body);

    @POST("/api/expenses/list_settlements")
    Call<String> listSettlements(@Body RequestBody body);

    @POST("/api/expenses/settlement_user_action")
    Call<String> settlementUserAction(@Body RequestBody body);

    @POST("/api/expenses/costcenters")
    Call<String> costcenters(@Body RequestBody body);

    @POST("/api/expenses/add_expense")
    Call<String> addExpense(@Body RequestBody body);

    @POST("/api/expenses/settlement")
    Call<String> settlement(@Body RequestBody body);

    @POST("/api/expenses/remove_expense")
    Call<String> removeExpense(@Body RequestBody body);

    /**
     * User and manager actions on the same item go to different paths, expense_user_action and
     * expense_manager_action, so the caller picks the endpoint by role.
     */
    @POST("/api/expenses/expense_user_action")
    Call<String> expenseUserAction(@Body RequestBody body);

    @POST("/api/expenses/add_settlement")
    Call<String> addSettlement(@Body RequestBody body);

    @POST("/api/expenses/settlement_manager_action")
    Call<String> settlementManagerAction(@Body RequestBody body);

    @POST("/api/expenses/expense")
    Call<String> expense(@Body RequestBody body);

    @POST("/api/expenses/expense_manager_action")
    Call<String> expenseManagerAction(@Body RequestBody body);
}
