package edu.evsanix.bio5.onto.decomposition.persistent.file;

import edu.evsanix.bio5.onto.decomposition.persistent.ADPersistenceException;
import edu.evsanix.bio5.onto.decomposition.persistent.PersistentAtomicDecomposition;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Walks the sub-folders of a folder, each holding a decomposition written by DiskADPersister, and
 * loads each only when next() is called.
 */
public class DiskADIterator implements Iterator<PersistentAtomicDecomposition>
{

  private final Iterator<File> m_iter;

  private File                 m_currFolder = null;

  public DiskADIterator(final File rootDir)
  {
    final File[] folders = rootDir.listFiles(new FileFilter()
    {
      @Override
      public boolean accept(final File file)
      {
        return file.isDirectory();
      }
    });
    Arrays.sort(folders);
    m_iter = Arrays.asList(folders).iterator();
  }

  @Override
  public boolean hasNext()
  {
    return m_iter.hasNext();
  }

  /**
   * @return the decomposition in the next folder, or null when it could not be loaded
   */
  @Override
  public PersistentAtomicDecomposition next()
  {
    m_currFolder = m_iter.next();
    try
    {
      return new DiskADLoader(m_currFolder).load();
    }
    catch (final ADPersistenceException e)
    {
      System.err.println("Couldn't load " + m_currFolder + ": " + e.getMessage());
      return null;
    }
  }

  public File getCurrentFolder()
  {
    return m_currFolder;
  }

  @Override
  public void remove()
  {
    throw new UnsupportedOperationException();
  }
}
