package handlers;

/**
 * Handles the data of one kind of dialog (see app.model.HandlerRegistry).
 */
public interface DataHandler {
}
