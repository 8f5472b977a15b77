// Stand-in for androidx.activity.result.contract.ActivityResultContracts, under the second name the files use (see ActivityContract).
package unnamed;

public class ResultContract extends ActivityContract {
    public ResultContract(int kind) {
        super(kind);
    }
}
