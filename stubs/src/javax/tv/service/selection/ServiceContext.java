// Stand-in for the Blu-ray player platform (BD-J API): only the members this xlet calls.
package javax.tv.service.selection;

public interface ServiceContext {
}
