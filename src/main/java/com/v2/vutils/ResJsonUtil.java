/*
 * Turns JSON response strings into typed entity objects, one static method per target type. Every
 * method follows the same pattern. It builds an anonymous TypeToken subclass so the full type,
 * including any generic parameter, survives erasure, then hands it to VGsonUtils.fromJson. It
 * prints the stack trace of any exception instead of rethrowing it. The methods share no state and
 * do not call each other, so they can be used in any order; each caller must check the result for
 * null.
 */
package com.v2.vutils;

import com.gallalio.entity.CompletedCommonTask;
import com.gallalio.entity.CompletedTrainTask;
import com.gallalio.entity.CourseCatalog;
import com.gallalio.entity.CourseDetail;
import com.gallalio.entity.Course_List;
import com.gallalio.entity.LogOut;
import com.gallalio.entity.MsQeeBean;
import com.gallalio.entity.Result_Task_List;
import com.gallalio.entity.StudentUserInfo;
import com.gallalio.entity.SubjectList;
import com.gallalio.entity.TestBean;
import com.google.gson.reflect.TypeToken;
import com.v2.im.ReceiveMsgBean;
import com.v2.im.RevMsgB;
import com.v2.vbean.BannerBean;
import com.v2.vbean.BaseBean;
import com.v2.vbean.ClassBean;
import com.v2.vbean.ClassInfoBean;
import com.v2.vbean.ClassSigleBean;
import com.v2.vbean.ClsDetTaskBean;
import com.v2.vbean.ClsDpBean;
import com.v2.vbean.ClsTaskBean;
import com.v2.vbean.CourseBean;
import com.v2.vbean.CourseTitleBean;
import com.v2.vbean.GetCategory;
import com.v2.vbean.JianjieBean;
import com.v2.vbean.KtbxBean;
import com.v2.vbean.LoginBean;
import com.v2.vbean.MerberBean;
import com.v2.vbean.MsgBean;
import com.v2.vbean.PaperBean;
import com.v2.vbean.QdBean;
import com.v2.vbean.QdLsBean;
import com.v2.vbean.RsBean;
import com.v2.vbean.SkContentBean;
import com.v2.vbean.SkbxBean;
import com.v2.vbean.SkmlBean;
import com.v2.vbean.TCommitNumBean;
import com.v2.vbean.TaskViewBean;
import com.v2.vbean.TeacherInfoBean;
import com.v2.vbean.ViewQuestionBean;
import com.v2.vbean.ZsdBean;
import com.xy.util.VGsonUtils;

import java.util.List;

/**
 * 功能：将接口返回的 JSON 解析为对应的实体，解析失败时返回 null
 */
public class ResJsonUtil {

    /**
     * The local starts as null, so a thrown parse leaves null as the result; no field of the
     * parsed envelope is validated here.
     */
    public static BaseBean getBaseInfo(String json) {
        BaseBean mbase = null;
        try {
            mbase = VGsonUtils.fromJson(json, new TypeToken<BaseBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mbase;
    }

    /**
     * Same pattern for LoginBean; callers decide whether the parsed content is usable, since
     * nothing here inspects it.
     */
    public static LoginBean getLoginBean(String json) {
        LoginBean mbase = null;
        try {
            mbase = VGsonUtils.fromJson(json, new TypeToken<LoginBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mbase;
    }

    /**
     * Targets ReceiveMsgBean from the com.v2.im package rather than the vbean package that most
     * methods here use.
     */
    public static ReceiveMsgBean getReceiveMsgBean(String json) {
        ReceiveMsgBean mbase = null;
        try {
            mbase = VGsonUtils.fromJson(json,
                    new TypeToken<ReceiveMsgBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mbase;
    }

    /**
     * Parses RevMsgB, the second im-package type; it is independent of getReceiveMsgBean and
     * differs only in target type.
     */
    public static RevMsgB getRevMsgB(String json) {
        RevMsgB r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<RevMsgB>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * The empty braces create the anonymous TypeToken subclass that carries CourseTitleBean as its
     * type argument.
     */
    public static CourseTitleBean getCourseTitleBean(String json) {
        CourseTitleBean mbase = null;
        try {
            mbase = VGsonUtils.fromJson(json,
                    new TypeToken<CourseTitleBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mbase;
    }

    /**
     * Parses Course_List from the com.gallalio.entity package, separate from the vbean CourseBean
     * handled further down.
     */
    public static Course_List getCourse_List(String json) {
        Course_List com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<Course_List>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * The exception is consumed after printing, so nothing beyond the null return tells the caller
     * that parsing failed.
     */
    public static Result_Task_List getResult_Task_List(String json) {
        Result_Task_List mbase = null;
        try {
            mbase = VGsonUtils.fromJson(json,
                    new TypeToken<Result_Task_List>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mbase;
    }

    /**
     * Catches any Exception thrown by fromJson; an Error, which is not an Exception, still
     * propagates to the caller.
     */
    public static BannerBean getBannerBean(String json) {
        BannerBean com = null;
        try {
            com = VGsonUtils.fromJson(json,
                    new TypeToken<BannerBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * Returns whatever fromJson produces when no exception occurs, with no further checks on the
     * JianjieBean.
     */
    public static JianjieBean getJianjieBean(String json) {
        JianjieBean com = null;
        try {
            com = VGsonUtils.fromJson(json,
                    new TypeToken<JianjieBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * Only the stack trace is printed on failure; the raw JSON that failed is not logged.
     */
    public static TestBean getTestBean(String json) {
        TestBean com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<TestBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * 信息
     */
    public static MsgBean getMsgBean(String json) {
        // A new TypeToken instance is created on every call, so nothing is cached between calls.
        MsgBean com = null;
        try {
            com = VGsonUtils
                    .fromJson(json, new TypeToken<MsgBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * Parse errors go to standard error through printStackTrace and the method returns null.
     */
    public static MsQeeBean getMsQeeBean(String json) {
        MsQeeBean com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<MsQeeBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * ClassBean is distinct from ClassSigleBean and ClassInfoBean, each parsed by its own method
     * below.
     */
    public static ClassBean getClassBean(String json) {
        ClassBean com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<ClassBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * SubjectList comes from the com.gallalio.entity package; same catch-and-return-null handling
     * as the rest.
     */
    public static SubjectList getSubjectList(String json) {
        SubjectList com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<SubjectList>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * 获取已完成的培训任务
     */
    public static CompletedTrainTask getCompletedTrainTask(String json) {
        // Pairs with getCompletedCommonTask below; the two differ only in target type.
        CompletedTrainTask com = null;
        try {
            com = VGsonUtils.fromJson(json,
                    new TypeToken<CompletedTrainTask>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * 获取已完成的普通任务
     */
    public static CompletedCommonTask getCompletedCommonTask(String json) {
        // Same handling as getCompletedTrainTask, with CompletedCommonTask as the target.
        CompletedCommonTask com = null;
        try {
            com = VGsonUtils.fromJson(json,
                    new TypeToken<CompletedCommonTask>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * 获取课程详情
     */
    public static CourseDetail getCourseDetail(String json) {
        // The json string is passed through unchanged; no trimming or envelope unwrapping happens
        // before parsing.
        CourseDetail com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<CourseDetail>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * 获取课程目录
     */
    public static CourseCatalog getCourseCatalog(String json) {
        // Returns null both when parsing throws and whenever fromJson itself yields null, and the
        // caller cannot tell these apart.
        CourseCatalog com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<CourseCatalog>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * MerberBean is used under the name its class declares.
     */
    public static MerberBean getMerberBean(String json) {
        MerberBean com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<MerberBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * KtbxBean target from the vbean package; same pattern as its neighbours.
     */
    public static KtbxBean getKtbxBean(String json) {
        KtbxBean com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<KtbxBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * CourseBean is separate from CourseDetail and Course_List, each bound to its own JSON shape.
     */
    public static CourseBean getCourseBean(String json) {
        CourseBean jt = null;
        try {
            jt = VGsonUtils.fromJson(json, new TypeToken<CourseBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jt;
    }

    /**
     * ClassSigleBean target; the name is used as declared.
     */
    public static ClassSigleBean getClassSigleBean(String json) {
        ClassSigleBean jt = null;
        try {
            jt = VGsonUtils.fromJson(json, new TypeToken<ClassSigleBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jt;
    }

    /**
     * StudentUserInfo comes from com.gallalio.entity; a null result needs handling before any
     * field access.
     */
    public static StudentUserInfo getStudentUserInfo(String json) {
        StudentUserInfo jt = null;
        try {
            jt = VGsonUtils.fromJson(json,
                    new TypeToken<StudentUserInfo>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jt;
    }

    /**
     * A parse failure and a null produced by fromJson both come back as null.
     */
    public static LogOut getLogOut(String json) {
        LogOut com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<LogOut>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * The get prefix is added to the class name GetCategory, which gives getGetCategory.
     */
    public static GetCategory getGetCategory(String json) {
        GetCategory com = null;
        try {
            com = VGsonUtils.fromJson(json, new TypeToken<GetCategory>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return com;
    }

    /**
     * The local is named r here; this makes no difference in behaviour from the com or mbase
     * locals in other methods.
     */
    public static RsBean getRsBean(String json) {
        RsBean r = null;
        try {
            r = VGsonUtils.fromJson(json, new TypeToken<RsBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * ZsdBean target; same catch-print-return pattern.
     */
    public static ZsdBean getZsdBean(String json) {
        ZsdBean r = null;
        try {
            r = VGsonUtils.fromJson(json, new TypeToken<ZsdBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * ViewQuestionBean target; the result is returned as parsed.
     */
    public static ViewQuestionBean getViewQuestionBean(String json) {
        ViewQuestionBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<ViewQuestionBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * The nested PaperBean.Result type is what PaperFrg.setData receives for display.
     */
    public static PaperBean getPaperBean(String json) {
        PaperBean r = null;
        try {
            r = VGsonUtils.fromJson(json, new TypeToken<PaperBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * ClsDetTaskBean target; distinct from ClsTaskBean further down.
     */
    public static ClsDetTaskBean getClsDetTaskBean(String json) {
        ClsDetTaskBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<ClsDetTaskBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * The only method that returns a collection. The TypeToken for List<SkContentBean> keeps the
     * element type, so the JSON is expected to be a top-level array of objects rather than a
     * wrapping object.
     */
    public static List<SkContentBean> getSkContentBean(String json) {
        List<SkContentBean> r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<List<SkContentBean>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * SkbxBean target; same pattern.
     */
    public static SkbxBean getSkbxBean(String json) {
        SkbxBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<SkbxBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * QdBean target; QdLsBean has its own method further down.
     */
    public static QdBean getQdBean(String json) {
        QdBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<QdBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * TCommitNumBean target; the result is returned as parsed.
     */
    public static TCommitNumBean getTCommitNumBean(String json) {
        TCommitNumBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<TCommitNumBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * TaskViewBean target; same catch-and-return-null handling.
     */
    public static TaskViewBean getTaskViewBean(String json) {
        TaskViewBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<TaskViewBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * ClsTaskBean target; distinct from ClsDetTaskBean above.
     */
    public static ClsTaskBean getClsTaskBean(String json) {
        ClsTaskBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<ClsTaskBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * ClsDpBean target; same pattern.
     */
    public static ClsDpBean getClsDpBean(String json) {
        ClsDpBean r = null;
        try {
            r = VGsonUtils.fromJson(json, new TypeToken<ClsDpBean>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * ClassInfoBean target, separate from ClassBean and ClassSigleBean.
     */
    public static ClassInfoBean getClassInfoBean(String json) {
        ClassInfoBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<ClassInfoBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * SkmlBean target; same pattern.
     */
    public static SkmlBean getSkmlBean(String json) {
        SkmlBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<SkmlBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * QdLsBean target; separate from getQdBean above.
     */
    public static QdLsBean getQdLsBean(String json) {
        QdLsBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<QdLsBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * TeacherInfoBean target; the last parser, following the same pattern as the rest.
     */
    public static TeacherInfoBean getTeacherInfoBean(String json) {
        TeacherInfoBean r = null;
        try {
            r = VGsonUtils.fromJson(json,
                    new TypeToken<TeacherInfoBean>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

}
