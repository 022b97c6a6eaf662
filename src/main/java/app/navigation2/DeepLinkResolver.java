/*
 * LinkResolver with no overrides, which ActivityNavigator uses to check and resolve native link
 * types.
 */
package app.navigation2;

import app.links.LinkResolver;

public class DeepLinkResolver extends LinkResolver {
}
