package app.feed2;

import androidx.lifecycle.LifecycleOwner;

import app.profile.ProfileItemViewHolder;

/**
 * The screen that hosts a user's profile page: it takes what the profile header asks of its
 * host (ProfileItemViewHolder.Listener: navigation, cropping, messages) and owns the lifecycle
 * that the profile's stories follow.
 */
public interface ProfileHost extends ProfileItemViewHolder.Listener, LifecycleOwner {
}
