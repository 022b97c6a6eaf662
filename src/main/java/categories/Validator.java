package categories;

import share.ShareListener;

/**
 * The wall screen as the checks around publishing and filtering see it; its actions are those of
 * ShareListener. Implemented by WallFragment.
 */
public interface Validator extends ShareListener {
}
