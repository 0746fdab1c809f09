/*
 * Abstract PrioritizedRequest whose BaseWebRequest is constructed with all four arguments null.
 */
package request;

import app.network.response.BaseWebRequest;

public abstract class EmptyRequest
        extends BaseWebRequest
        implements PrioritizedRequest
{
    protected EmptyRequest()
    {
        super(
                null, null,
                null, null
        );
    }
}
