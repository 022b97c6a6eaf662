package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valtevel.woworker.beans.UniversalLink;

import app.model3.UserSession;
import strings.StringDecoder;
import upload.LinkVisitResolver;
import process.action.ProcessActionItem;
import links.LinkData;

public class LinkRouter implements Router {

    /**
     * Kept as an Activity because openInBrowser starts an activity from it and
     * LinkVisitResolver is built with it; the Context passed to create is not used.
     */
    private final Activity context;
    private UserSession session;

    public LinkRouter(Activity context) {
        this.context = context;
    }


    private void redirectToLink(LinkData link) {
        new UniversalLink(StringDecoder.decode(-450345959886269L), link.getUrl()).redirection(context);
    }

    private void openInBrowser(LinkData link) {
        Intent universalLinks = new Intent(StringDecoder.decode(-450229995769277L));
        universalLinks.setData(Uri.parse(link.getUrl()));
        context.startActivity(universalLinks);
    }

    // Always returns null: the link is opened asynchronously once it has been resolved
    @Override
    public Intent create(Context context, ProcessActionItem item) {
        // The session is re-read on every call; with no session nothing is opened, and create
        // still returns null.
        loadSession();

        if (session != null) {
            LinkVisitResolver request = new LinkVisitResolver(this.context);

            // URLs matching either marker go through UniversalLink redirection; all others go to
            // an implicit Intent whose data is the resolved URL.
            if (isExternalUrl(item.getActionDetail().getUrl())) {
                request.resolveLink(link -> LinkRouter.this.redirectToLink(link), item.getActionDetail().getUrl());
            } else {
                request.resolveLink(link -> LinkRouter.this.openInBrowser(link), item.getActionDetail().getUrl());
            }

        }

        return null;
    }

    private void loadSession() {
        session = UserSession.getInstance(context);
    }

    private boolean isExternalUrl(String url) {
        // url must not be null; this is a plain substring test, so a marker anywhere in the URL
        // counts.
        return url.contains(StringDecoder.decode(-450066787012029L)) ||
                url.contains(StringDecoder.decode(-450148391390653L));
    }
}
