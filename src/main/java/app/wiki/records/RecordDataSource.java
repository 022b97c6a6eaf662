/*
 * Fetches a page of records for a category and area, and holds the presenter that receives its
 * later results.
 */
package app.wiki.records;

import app.model3.RecordSection;

public interface RecordDataSource {
    RecordSection fetchRecords(
            String categoryId,
            String areaId,
            int page,
            int limit
    );

    void setPresenter(RecordListPresenter recordListPresenter);
}
