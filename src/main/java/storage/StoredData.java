package storage;

import app.data.ServiceResponse;

/**
 * A stored service response mapped whole, envelope included, by ProfileParser.parseStoredData.
 */
public class StoredData extends ServiceResponse {
}
