package base;

/**
 * Marks the presenters and repositories that receive the results of loader calls. Nothing is
 * called through it: each loader callback has its own interface.
 */
public interface BasePresenter {
}
