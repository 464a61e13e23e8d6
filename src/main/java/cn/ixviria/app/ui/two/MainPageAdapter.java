/*
 * Binds a list of ProjectBean entries to project item views and supplies each row's tag type to
 * LabelItemDecoration. setProjects replaces the contents of an internal list, which getItemCount,
 * onBindViewHolder and getItemTagType all read by position. Binding formats the interest rate and
 * picks the labels and description text from the project's fields, then sets a click that opens
 * the project. getItemTagType sends categories 3 and 2 to the bottom-right tags and otherwise
 * passes newPreferential through as a corner tag.
 */
package cn.ixviria.app.ui.two;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixviria.app.bean.ProjectBean;

import com.lanzslc.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionNavigator;
import unnamed.CustomTypefaceSpan;
import unnamed.UiUtils;

public class MainPageAdapter extends RecyclerView.Adapter implements LabelItemDecoration.TagTypeProvider {
  /**
   * At least one integer digit and exactly two decimals: 5 gives "5.00" and 0.5 gives "0.50".
   */
  private DecimalFormat priceFormat = new DecimalFormat("#0.00");
  private List<ProjectBean> projects = new ArrayList<>();

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because every holder comes from createItemViewHolder.
    bindProjectItem((ProjectViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }

  @Override
  public int getItemCount() {
    return projects.size();
  }

  /**
   * Copies into the adapter's own list, so later changes to the caller's list are not seen; a null
   * list throws in addAll.
   */
  public void setProjects(List<ProjectBean> projects) {
    this.projects.clear();
    this.projects.addAll(projects);
    notifyDataSetChanged();
  }

  public void bindProjectItem(ProjectViewHolder holder, int position) {
    final ProjectBean project = projects.get(position);
    holder.titleView.setText(project.title);
    // Only this one combination gets the rate joined to the payout description; a rate of 6.5
    // gives "6.50%-" followed by formatDesc's output.
    if (project.newPreferential == 3 && project.projectDuration == 13) {
      SpannableString s = UiUtils.sizeSpannable(new DecimalFormat("#0.00").format(project.userInterest) + "%-"
          + UiUtils.formatDesc(project.giveoutInterestDesc), 0.6f);
      holder.incomeView.setText(s);
    }else {
      SpannableString income = new SpannableString(priceFormat.format(project.userInterest) + "%");
      // Only the trailing "%" is shrunk to 60%: in "6.50%" the span covers index 4 to 5.
      income.setSpan(new RelativeSizeSpan(0.6f), income.length() - 1, income.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      holder.incomeView.setText(income);
    }

    // The font is reused below for the digits of the duration text.
    Typeface typeface = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "alternate.ttf");
    holder.incomeView.setTypeface(typeface);

    if (project.userRaiseInterest <= 0) {
      holder.label1View.setVisibility(View.GONE);
      // The text is cleared as well as hidden, so the length check below counts this label as 0
      // characters.
      holder.label1View.setText("");
    } else {
      holder.label1View.setVisibility(View.VISIBLE);
      holder.label1View.setText("已加" + project.userRaiseInterest + "%");
    }

    if (TextUtils.isEmpty(project.giveoutInterestDesc)) {
      holder.label2View.setVisibility(View.GONE);
      holder.label3View.setVisibility(View.GONE);
    } else {
      holder.label2View.setVisibility(View.VISIBLE);
      if (project.giveoutInterestDesc.contains("|")) {
        // The pipe is escaped because split takes a regex. "a|b" fills both labels; "a|" drops the
        // trailing empty part, leaving one element, so label2 is "a"; a lone "|" yields zero
        // elements, so label2 is "".
        String[] split = project.giveoutInterestDesc.split("\\|");
        if (split.length >= 2) {
          holder.label3View.setVisibility(View.VISIBLE);
          holder.label2View.setText(split[0]);
          holder.label3View.setText(split[1]);
        } else {
          holder.label3View.setVisibility(View.GONE);
          holder.label2View.setText(split.length == 1 ? split[0] : "");
        }
      } else {
        holder.label3View.setVisibility(View.GONE);
        holder.label2View.setText(project.giveoutInterestDesc);
      }
    }

    if (holder.label3View.getVisibility() == View.VISIBLE) {
      CharSequence l1 = holder.label1View.getText() == null ? "" : holder.label1View.getText();
      CharSequence l2 = holder.label2View.getText() == null ? "" : holder.label2View.getText();
      CharSequence l3 = holder.label3View.getText() == null ? "" : holder.label3View.getText();
      // Example: "已加1.5%" (6 characters) plus labels of 5 and 4 characters gives 15, which is more
      // than 14, so label3 is hidden.
      if (l1.length() + l2.length() + l3.length() > 14) holder.label3View.setVisibility(View.GONE);
    }

    // Only types 1 to 3 set a text here; any other value leaves desc2View unchanged.
    switch (project.countInterestType) {
      case 1:
        holder.desc2View.setText("今日起息");
        break;
      case 2:
        holder.desc2View.setText("次日起息");
        break;
      case 3:
        holder.desc2View.setText("后日起息");
        break;
    }

    SpannableString durationText = new SpannableString(project.duration + "天期限");
    // The span stops 3 characters before the end, so only the number gets the font: in "30天期限" it
    // covers index 0 to 2.
    durationText.setSpan(new CustomTypefaceSpan(typeface), 0, durationText.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    holder.desc1View.setText(durationText);
    switch (project.newPreferential) {
      case 1:
        holder.descView.setText("新手专享");
        break;
      case 6:
        holder.descView.setText("精彩活动,更多收益");
        break;
      case 2:
        holder.descView.setText("高息福利,快抢");
        break;
      case 9:
        holder.descView.setText("特权专享,尊贵体验");
        break;
      case 3:
        holder.descView.setText("拿定期收益,享活期便利");
        break;
      default:
        holder.descView.setText("精选产品,更优推荐");
        break;
    }

    // The listener captures the final project, so each row opens the id bound to it.
    holder.itemView.setOnClickListener(v -> ActionNavigator.openProject(v.getContext(), project.id));
  }

  public ProjectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return new ProjectViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item_project, parent, false));
  }

  /**
   * Categories 3 and 2 take priority and map to the bottom-right tags -2 and -1; any other
   * category returns newPreferential, which the decoration draws only for 1 to 6 and 9.
   */
  @Override
  public int getItemTagType(int position) {
    ProjectBean project = projects.get(position);
    switch (project.categoryId) {
      case 3:
        return -2;
      case 2:
        return -1;
    }
    return project.newPreferential;
  }


  /**
   * Caches the item layout's child views by id so bindProjectItem can set them without looking
   * them up again.
   */
  static class ProjectViewHolder extends RecyclerView.ViewHolder {
    TextView titleView , incomeView, incomeDescView, descView, label1View, desc1View, desc2View, label2View, label3View;
    LinearLayout secondDescLayoutView;

    ProjectViewHolder(View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.title);
      incomeView = itemView.findViewById(R.id.income);
      incomeDescView = itemView.findViewById(R.id.incomeDesc);
      descView = itemView.findViewById(R.id.desc);
      label1View = itemView.findViewById(R.id.label1);
      desc1View = itemView.findViewById(R.id.desc1);
      desc2View = itemView.findViewById(R.id.desc2);
      label2View = itemView.findViewById(R.id.label2);
      label3View = itemView.findViewById(R.id.label3);
      secondDescLayoutView = itemView.findViewById(R.id.secondDescLayout);
    }

  }
}
