package edu.evsanix.bio5.onto.decomposition.persistent;

import edu.evsanix.bio5.onto.decomposition.NestedException;

/**
 * Thrown when an atomic decomposition cannot be stored or loaded.
 */
public class ADPersistenceException extends NestedException
{

  private static final long serialVersionUID = 1L;

  public ADPersistenceException(final Throwable cause)
  {
    super(cause, null);
  }

  public ADPersistenceException(final String msg)
  {
    super(null, msg);
  }
}
