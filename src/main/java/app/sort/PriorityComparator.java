package app.sort;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.utils.AppUtils;

import java.util.Comparator;

/**
 * Orders CompanyArea and ExternalContent objects by descending priority. Any other type fails the
 * cast with ClassCastException.
 */
public class PriorityComparator implements Comparator<Object>
{
    /**
     * Devuelve la prioridad asociada a un objecto
     * @param object Area o noticia
     * @return Devuelve la prioridad
     */
    private Integer getPriorityOf(Object object)
    {
        // A null ExternalContent priority counts as 0. A CompanyArea priority is not defaulted.
        return (object instanceof CompanyArea) ? ((CompanyArea)object).getPriority() : AppUtils.nullToDefault(((ExternalContent) object).getPriority(), 0);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        Integer pLhs = getPriorityOf(lhs);
        Integer pRhs = getPriorityOf(rhs);
        // The operands are swapped so the higher priority sorts first, e.g. 5 before 2.
        return pRhs.compareTo(pLhs);
    }
}
