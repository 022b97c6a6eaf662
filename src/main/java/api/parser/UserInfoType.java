package api.parser;



/**
 * Types of the items of the user information, as the backend numbers them.
 */
public enum UserInfoType {
    DEPARTMENT(1),
    POSITION(2),
    VERIFIABLE_PRIMARY(3),
    VERIFIABLE_SECONDARY(4),
    EDITABLE_FIRST(5),
    EDITABLE_SECOND(6),
    EDITABLE_THIRD(7),
    EDITABLE_FOURTH(8);

    private final int value;

    UserInfoType(int value) {
        this.value = value;
    }

    /**
     * @return the number the backend gives this type.
     */
    public int intValue() {
        return value;
    }
}
