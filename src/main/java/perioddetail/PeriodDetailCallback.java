package perioddetail;

/**
 * The period detail interactor: loads and changes a user's evaluation period and reports to a
 * PeriodDetailView. Implemented by PeriodDetailInteractor.
 */
public interface PeriodDetailCallback {

    void attachView(PeriodDetailView view);

    /** The cached reply stored under key, or null/empty when none. */
    String getCachedValue(String key);

    /** Loads the period by id, or by year and month when the id is -1. */
    void loadPeriod(int periodId, int year, int month);

    /** Reloads the period by id. */
    void loadById(int periodId);

    void loadByName(int periodId, String tabKey);

    void loadCategory(int periodId, String categoryId);

    void loadItem(int periodId, String tabKey, int itemId);

    void loadWithFlag(int periodId, String tabKey, boolean flag);
}
