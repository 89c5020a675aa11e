package im.qingtui.qbee.open.platfrom.base.model.param.base;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description: 员工工号参数
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseEmployeeNoParam implements Serializable {

    /**
     * 员工工号
     */
    private String employeeNo;

}
