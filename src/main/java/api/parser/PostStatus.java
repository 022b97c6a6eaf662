package api.parser;



/**
 * State of a post in its screen.
 */
public enum PostStatus {
    DRAFT,
    PUBLISHED
}
